package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.ui

import androidx.compose.runtime.Composable

/**
 * Renders the interstitial with a sample email and biometrics off.
 */
val SignInInterstitialWithEmailContent: @Composable () -> Unit = {
    SignInInterstitialScreen(
        email = "sample@mail.example",
        signInStage = "Signing in",
        forLoginWithBiometrics = false
    )
}
