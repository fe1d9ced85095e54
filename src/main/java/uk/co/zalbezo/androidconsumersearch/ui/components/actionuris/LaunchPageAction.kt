/*
 * Turns a page URI into a screen on the composable stack. execute first stores the URI in the
 * shared ReloadUriCache, which ReloadUriAction later re-dispatches. It then parses the URI into an
 * OpenPageRequest and builds a Screen from its descriptor, tracking and loading data. Last, it may
 * pop the stack back to a tagged page, then pushes or replaces the screen according to the
 * presentation type.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.composable.domain.ComposableAction
import uk.co.zalbezo.composable.uri.ComponentTrackingBundle
import uk.co.zalbezo.composable.uri.ComposableStackController
import uk.co.zalbezo.composable.uri.LoadingScreenData
import uk.co.zalbezo.composable.uri.OpenPageRequest
import uk.co.zalbezo.composable.uri.OpenPageUriParser
import uk.co.zalbezo.composable.uri.ReloadUriCache

class LaunchPageAction(
    private val uri: String,
    private val openPageUriParser: OpenPageUriParser,
    private val trackingBundle: ComponentTrackingBundle?,
    private val stackController: ComposableStackController,
    private val loadingScreenData: LoadingScreenData?,
    private val reloadUriCache: ReloadUriCache = KoinJavaComponent.get(ReloadUriCache::class.java)
) : ComposableAction() {
    override fun execute() {
        // Stored before parsing, so the cache holds this URI even if parsing throws.
        reloadUriCache.uri = uri
        val openPageRequest = openPageUriParser.parseUriToOpenPageRequest(uri = uri)
        // A descriptor with no title gives an empty title string.
        val screen = ComposableStackController.Screen(
            requestDescriptor = openPageRequest.composableRequestDescriptor,
            title = openPageRequest.composableRequestDescriptor.title.orEmpty(),
            tracking = trackingBundle,
            loadingScreenData = loadingScreenData
        )

        // Only POP_INCLUSIVE changes the stack here; other navigation types or none are ignored,
        // and the pop runs before the new screen is added.
        openPageRequest.navigationAction?.let {
            if (it.key == OpenPageRequest.Navigation.NavigationType.POP_INCLUSIVE) {
                stackController.popToPageIdentifier(it.tag)
            }
        }

        when (openPageRequest.presentationType) {
            // PUSH_AS_ROOT dismisses the current screen before opening modally; any presentation
            // other than PUSH or PUSH_AS_ROOT opens modally without dismissing.
            OpenPageRequest.Presentation.PUSH_AS_ROOT -> {
                stackController.dismissScreen()
                stackController.newScreen(screen, ComposableStackController.StackMode.MODAL)
            }
            OpenPageRequest.Presentation.PUSH -> stackController.pushSubScreen(screen)
            else -> stackController.newScreen(screen, ComposableStackController.StackMode.MODAL)
        }
    }
}
