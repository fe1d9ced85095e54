/*
 * Names the navigation routes of a two-factor sign-in and setup flow. Two destinations carry one
 * argument: the route holds a placeholder, getNavArgs declares the matching argument with its
 * NavType, and getNavRoute fills the placeholder with the info object serialised by Gson. The
 * other three are fixed routes.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument

import com.google.gson.Gson

sealed class TwoFactorSetUpNavRoutes(val route: String) {

    /**
     * The placeholder name must equal the argument name in getNavArgs, or navigation cannot supply
     * the value.
     */
    data object SignInScreen : TwoFactorSetUpNavRoutes(route = "twoFactorSignInScreen/{TwoFactorSignInScreenInfo}") {
        fun getNavArgs(): List<NamedNavArgument> = listOf(
            navArgument(
                name = "TwoFactorSignInScreenInfo",
                builder = { configureScreenInfoArg(builder = this) },
            ),
        )

        /**
         * Replaces the placeholder with the JSON text, so the result still matches the route
         * pattern above.
         */
        internal fun getNavRoute(
            screenInfo: TwoFactorSignInScreenInfo,
        ): String = "twoFactorSignInScreen" + "/" +
                Gson().toJson(screenInfo)

        private fun configureScreenInfoArg(builder: NavArgumentBuilder) {
            builder.type = TwoFactorSignInScreenInfoType()
        }
    }

    data object TwoFactorErrorScreen : TwoFactorSetUpNavRoutes(route = "twoFactorErrorScreen/{TwoFactorSignInErrorScreenInfo}") {
        fun getNavArgs(): List<NamedNavArgument> = listOf(
            navArgument(
                name = "TwoFactorSignInErrorScreenInfo",
                builder = { configureErrorInfoArg(builder = this) },
            ),
        )

        /**
         * Same scheme as SignInScreen, with the error info as the JSON argument.
         */
        fun getNavRoute(
            info: TwoFactorSignInErrorScreenInfo,
        ): String = "twoFactorErrorScreen" + "/" +
                Gson().toJson(info)

        private fun configureErrorInfoArg(builder: NavArgumentBuilder) {
            builder.type = TwoFactorSignInErrorScreenType()
        }
    }

    data object TwoFactorAuthenticationSetUpScreen : TwoFactorSetUpNavRoutes(
        route = "twoFactorAuthenticationSetUpScreen",
    )

    data object AddYourPhoneNumberScreen : TwoFactorSetUpNavRoutes(
        route = "twoFactorAddYourPhoneNumberScreen",
    )

    data object TwoFactorSetUpCompleteScreen : TwoFactorSetUpNavRoutes(
        route = "twoFactorSetUpCompleteScreen",
    )
}
