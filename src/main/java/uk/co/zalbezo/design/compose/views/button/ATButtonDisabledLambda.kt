/*
 * Draws the "Disabled" label as a lazy-list row, built and invoked by disabledLabelItem in
 * ComposableSingletonsATButtonKt.
 */
package uk.co.zalbezo.design.compose.views.button

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Lazy list item showing the "Disabled" label.
 */
class ATButtonDisabledLambda {
    @Composable
    fun LazyItemScope.item() {
        // Colour and size come from the enclosing MaterialTheme: onPrimary at h4 size.
        Text(
            text = "Disabled",
            color = MaterialTheme.colors.onPrimary,
            fontSize = MaterialTheme.typography.h4.fontSize,
        )
    }
}
