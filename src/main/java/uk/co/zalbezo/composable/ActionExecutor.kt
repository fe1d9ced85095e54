/*
 * Contract for executing action URIs and dismissing the component view.
 */
package uk.co.zalbezo.composable

import uk.co.zalbezo.composable.uri.LoadingScreenData

interface ActionExecutor {
    fun executeUri(uri: String, loadingScreenData: LoadingScreenData? = null)

    fun dismissComponentView()
}
