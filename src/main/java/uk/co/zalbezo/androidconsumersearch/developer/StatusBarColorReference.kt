package uk.co.zalbezo.androidconsumersearch.developer

import android.content.res.Resources
import android.view.Window
import uk.co.zalbezo.androidconsumersearch.util.configureStatusBarColor

/**
 * Function reference to [configureStatusBarColor], used when the environment selection changes.
 */
private object StatusBarColorReference : (Window, Resources) -> Unit {
    /**
     * Implements the function type as a singleton, so one stateless instance can be passed
     * wherever a (Window, Resources) -> Unit is expected.
     */
    override fun invoke(window: Window, resources: Resources) {
        window.configureStatusBarColor(resources)
    }
}
