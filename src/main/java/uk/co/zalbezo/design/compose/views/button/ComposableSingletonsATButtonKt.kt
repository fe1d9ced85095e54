package uk.co.zalbezo.design.compose.views.button

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Holds the shared composable lambdas for the button list items.
 */
object ComposableSingletonsATButtonKt {
    /**
     * The LazyItemScope receiver means this can only run inside a lazy list item, not as plain
     * content.
     */
    internal val enabledLabelItem: @Composable LazyItemScope.() -> Unit = { with(ATButtonEnabledLambda()) { item() } }

    /**
     * Same shape as enabledLabelItem, but draws the "Disabled" label.
     */
    internal val disabledLabelItem: @Composable LazyItemScope.() -> Unit = { with(ATButtonDisabledLambda()) { item() } }
}
