/*
 * Lays out an enabled and a disabled secondary button, left-aligned in a full-size column. The
 * secondaryButtonContent lambda in ComposableSingletonsATSecondaryButtonKt creates a new instance
 * and calls content() each time it runs.
 */
package uk.co.zalbezo.design.compose.views.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shows an enabled and a disabled secondary button in a column.
 */
class ATSecondaryButtonContentLambda {
    @Composable
    fun content() {
        // Click lambdas forward to these empty local functions, so a click runs no further code
        // here.
        fun onEnabledClick() {}
        fun onDisabledClick() {}
        // Unlike the badge column, this one has 4 dp vertical padding and 8 dp gaps, and the
        // buttons get no size modifier.
        Column(
            Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            ATSecondaryButton(
                Modifier,
                title = "enabled secondary",
                enabled = true,
                onClick = {
                    onEnabledClick()
                },
            )

            ATSecondaryButton(
                Modifier,
                title = "disabled secondary",
                enabled = false,
                onClick = {
                    onDisabledClick()
                },
            )
        }
    }
}
