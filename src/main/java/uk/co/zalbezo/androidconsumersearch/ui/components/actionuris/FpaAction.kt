/*
 * Serves as the base for actions that need a full page ad and a fragment manager. execute passes
 * both on, as non-null values, to the subclass's executeWithFpa. If either is null, it logs a
 * parse error with the link instead.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import androidx.fragment.app.FragmentManager
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.composable.domain.ComposableAction

abstract class FpaAction(
    private val uri: String,
    private val fullPageAd: FullPageAd?,
    private val fragmentManager: FragmentManager?
) : ComposableAction() {
    override fun execute() {
        if (fullPageAd != null && fragmentManager != null) {
            executeWithFpa(fullPageAd, fragmentManager)
        } else logParseError("Error executing FPA action with null FPA or FM", uri)
    }

    /**
     * Implementations can rely on both arguments being non-null.
     */
    abstract fun executeWithFpa(fullPageAd: FullPageAd, fragmentManager: FragmentManager)
}
