/*
 * Maps each loading phase to the visibility of the spinner and of the no-results message: LOADING
 * shows only the spinner, NO_RESULTS shows only the message, and HAS_RESULTS hides both.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results;

import android.view.View;

public enum LoadingState {
    LOADING(true, false),
    HAS_RESULTS(false, false),
    NO_RESULTS(false, true);

    private final boolean showSpinner;
    private final boolean showNoResultsMessage;

    LoadingState(boolean showSpinner, boolean showNoResultsMessage) {
        this.showSpinner = showSpinner;
        this.showNoResultsMessage = showNoResultsMessage;
    }

    /**
     * Returns VISIBLE or GONE, never INVISIBLE, so a hidden view takes no layout space.
     */
    public int getNoResultsMessageVisibility() {
        return showNoResultsMessage ? View.VISIBLE : View.GONE;
    }

    public int getSpinnerVisibility() {
        return showSpinner ? View.VISIBLE : View.GONE;
    }
}
