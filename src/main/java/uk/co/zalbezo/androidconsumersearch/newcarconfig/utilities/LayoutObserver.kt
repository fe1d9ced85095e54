/*
 * Wraps the whenLayoutFinished view extension in an open method that subclasses can override.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities

import android.view.View
import uk.co.zalbezo.androidconsumersearch.extensions.whenLayoutFinished

open class LayoutObserver {

    open fun performWhenLayoutFinished(view: View, function: () -> Unit) {
        view.whenLayoutFinished { function() }
    }

}
