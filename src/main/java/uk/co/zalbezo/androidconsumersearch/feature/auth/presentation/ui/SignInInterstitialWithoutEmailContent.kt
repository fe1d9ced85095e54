/*
 * Shows the "Signing in" interstitial with a null phantomText and the padlock hidden.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.ui

import androidx.compose.runtime.Composable

val SignInInterstitialWithoutEmailContent: @Composable () -> Unit = {
    SignInInterstitialScreen(
        phantomText = null,
        title = "Signing in",
        showPadlock = false
    )
}
