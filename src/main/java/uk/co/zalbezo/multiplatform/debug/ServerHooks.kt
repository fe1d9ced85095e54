/*
 * Declares the app actions a debug server can invoke: environment access, page rendering, sign-in,
 * sign-out and navigation.
 */
package uk.co.zalbezo.multiplatform.debug

import uk.co.zalbezo.multiplatform.composable.schema.Schema12

interface ServerHooks {
    var environment: String

    fun renderComposable(page: Schema12.ComposablePage)
    suspend fun signIn(username: String, password: String)
    fun signOut()
    fun navigateToTab(tab: DebugServer.Tab)
    fun openComposablePage(url: String)
}
