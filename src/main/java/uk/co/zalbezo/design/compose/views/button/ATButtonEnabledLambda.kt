/*
 * Draws the "Enabled" label as a lazy-list row, built and invoked by enabledLabelItem in
 * ComposableSingletonsATButtonKt.
 */
package uk.co.zalbezo.design.compose.views.button

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Lazy list item showing the "Enabled" label.
 */
class ATButtonEnabledLambda {
    @Composable
    fun LazyItemScope.item() {
        // Colour and size come from the enclosing MaterialTheme: onPrimary at h4 size.
        Text(
            text = "Enabled",
            color = MaterialTheme.colors.onPrimary,
            fontSize = MaterialTheme.typography.h4.fontSize,
        )
    }
}
