package uk.co.zalbezo.composable

import uk.co.zalbezo.composable.uri.LoadingScreenData

/**
 * Handler for processing actions that are triggered by user interaction with [Component]s
 */
interface ComposableActionExecutor {
    /**
     * Execute the [uri] which can then be associated with a specific action on the screen
     */
    fun executeUri(uri: String, loadingScreenData: LoadingScreenData? = null)

    /**
     * Dismiss view modally shown
     */
    fun dismissComponentView()
}
