package uk.co.zalbezo.androidconsumersearch.ui.navigation;

/**
 * Implemented by screens that require custom functionality when the back button is pressed.
 */
public interface BackButtonListener {

    /**
     * Called when the up button or device back button has been pressed.
     */
    void onBack();
}
