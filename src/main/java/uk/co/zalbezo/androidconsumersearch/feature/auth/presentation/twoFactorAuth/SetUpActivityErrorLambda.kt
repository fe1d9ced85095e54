/*
 * Shows the two-factor sign-in error screen and finishes the hosting TwoFactorSetUpActivity when
 * the user goes back.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry

class SetUpActivityErrorLambda {
    @Composable
    fun errorScreenContent(
        animatedScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // The `as` cast throws ClassCastException if the composition's context is not that
        // activity itself, for example a wrapper around it.
        val context = LocalContext.current as TwoFactorSetUpActivity
        TwoFactorSignInErrorScreen(
            onBack = { context.finish() }
        )
    }
    companion object {
        val instance = SetUpActivityErrorLambda()
    }
}
