package uk.co.zalbezo.androidconsumersearch.ui.keyboard;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public abstract class KeyboardHelper {

    /**
     * Opens or closes the software keyboard for a given view.
     *
     * @param view The view to use to retrieve the Context and Window (This is usually a text field).
     * @param show Show or hide the keyboard.
     */
    public static void setKeyboardShown(View view, boolean show) {
        // A null view or context does nothing, so the method can be called before the view is
        // attached.
        if (view != null && view.getContext() != null) {
            InputMethodManager mgr = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (mgr != null) {
                if (show) {
                    // SHOW_IMPLICIT is a request that the system may ignore; the view usually
                    // needs focus for it to take effect.
                    mgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    // Hiding uses the window token; if the view is not attached the token is null
                    // and nothing closes.
                    mgr.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Closes the software keyboard for a given view.
     *
     * @param view The view to use to retrieve the Context and Window (This is usually a text field).
     */
    public static void closeKeyboard(View view) {
        setKeyboardShown(view, false);
    }

    /**
     * Opens the software keyboard for a given view.
     *
     * @param view The view to use to retrieve the Context and Window (This is usually a text field).
     */
    public static void showKeyboard(View view) {
        setKeyboardShown(view, true);
    }
}
