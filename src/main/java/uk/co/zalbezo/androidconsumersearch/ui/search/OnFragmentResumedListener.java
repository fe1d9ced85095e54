/*
 * Callback for being told that a fragment has resumed; it passes no data.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search;

public interface OnFragmentResumedListener {

    void onFragmentResumed();

}
