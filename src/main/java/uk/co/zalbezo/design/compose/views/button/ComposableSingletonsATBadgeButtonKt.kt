package uk.co.zalbezo.design.compose.views.button

import androidx.compose.runtime.Composable

/**
 * Holds the shared composable lambda for the badge button content.
 */
object ComposableSingletonsATBadgeButtonKt {
    /**
     * A new ATBadgeButtonContentLambda is built on every invocation; it holds no state, so nothing
     * carries over between calls.
     */
    internal val badgeButtonContent: @Composable () -> Unit = { ATBadgeButtonContentLambda().content() }
}
