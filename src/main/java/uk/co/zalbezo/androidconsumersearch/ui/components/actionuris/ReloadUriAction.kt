/*
 * Reloads composable content in one of two ways, chosen by the replacingContents parameter. One
 * way reloads the topmost ComposableFragment in place. The other raises a COMPOSABLE_ACTION system
 * event carrying the URI last stored in ReloadUriCache, which LaunchPageAction writes before
 * opening a page.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import androidx.fragment.app.FragmentManager
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.components.ComposableFragment
import uk.co.zalbezo.composable.domain.ComposableAction
import uk.co.zalbezo.composable.uri.ParamBundle
import uk.co.zalbezo.composable.uri.ReloadUriCache
import uk.co.zalbezo.composable.uri.paramBundle

class ReloadUriAction(
    private val uri: String,
    private val fragmentManager: FragmentManager?,
    private val eventBus: EventBus,
    private val uriCache: ReloadUriCache = KoinJavaComponent.get(ReloadUriCache::class.java),
) : ComposableAction() {

    override fun execute() {
        val paramBundle: ParamBundle = uri.paramBundle

        // toBooleanStrictOrNull accepts only exactly "true" or "false", so "TRUE", "1", "false" or
        // a missing value all take the event branch.
        when (paramBundle.first("replacingContents")?.toBooleanStrictOrNull()) {
            true -> {
                // Uses the last ComposableFragment in the manager's list; a null manager or no
                // such fragment means nothing reloads.
                fragmentManager?.fragments
                    ?.filterIsInstance<ComposableFragment>()
                    ?.lastOrNull()
                    ?.reloadPage()
            }

            else -> eventBus.activateSystemEvent(
                SystemEvent.COMPOSABLE_ACTION, mapOf(
                    EventKey.COMPOSABLE_DATA to uriCache.uri
                )
            )
        }
    }
}
