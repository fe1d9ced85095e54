/*
 * Declares a debug server that can be started and stopped, along with the route strings,
 * serializable sign-in credentials and tab values that belong to it.
 */
package uk.co.zalbezo.multiplatform.debug

import kotlinx.serialization.Serializable

interface DebugServer {
    fun start()
    fun stop()

    /**
     * Holds plain route strings; Auth and Navigation each keep a ROOT next to further segments.
     */
    object Path {
        const val ENVIRONMENT = "/environment"
        const val STORES = "/stores"
        const val COMPOSABLE = "/composable"

        object Auth {
            const val ROOT = "/auth"
            const val LOGIN = "/sign-in"
            const val LOGOUT = "/sign-out"
        }

        object Navigation {
            const val ROOT = "/navigation"
            const val OPEN_COMPOSABLE = "/open-composable"
            const val TABS = "/tabs"
        }

        const val SIGN_IN = "/sign-in"
        const val SIGN_OUT = "/sign-out"
    }

    @Serializable
    data class Credentials(val username: String, val password: String)

    /**
     * The five tabs that ServerHooks.navigateToTab accepts.
     */
    enum class Tab {
        Account,
        Home,
        Saved,
        Search,
        Sell
    }
}
