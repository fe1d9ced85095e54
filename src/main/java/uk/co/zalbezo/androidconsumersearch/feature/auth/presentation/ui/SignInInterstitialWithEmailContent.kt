/*
 * Shows the "Signing in" interstitial with a sample email as its phantom text and the padlock
 * hidden.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.ui

import androidx.compose.runtime.Composable

val SignInInterstitialWithEmailContent: @Composable () -> Unit = {
    SignInInterstitialScreen(
        phantomText = "sample@mail.example",
        title = "Signing in",
        showPadlock = false
    )
}
