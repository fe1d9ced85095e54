package uk.co.zalbezo.design.compose.views.button

import androidx.compose.runtime.Composable

/**
 * Holds the shared composable lambda for the secondary button content.
 */
object ComposableSingletonsATSecondaryButtonKt {
    /**
     * Each call creates a fresh ATSecondaryButtonContentLambda; it has no fields, so nothing is
     * shared between calls.
     */
    internal val secondaryButtonContent: @Composable () -> Unit = { ATSecondaryButtonContentLambda().content() }
}
