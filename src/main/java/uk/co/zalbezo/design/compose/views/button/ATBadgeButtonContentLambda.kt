/*
 * Lays out two badge buttons, one enabled and one disabled, left-aligned in a full-size column.
 * The badgeButtonContent lambda in ComposableSingletonsATBadgeButtonKt creates a new instance and
 * calls content() each time it runs.
 */
package uk.co.zalbezo.design.compose.views.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Shows an enabled and a disabled badge button in a column.
 */
class ATBadgeButtonContentLambda {
    @Composable
    fun content() {
        // Both click lambdas forward to these local functions, whose bodies are empty, so a click
        // runs no further code here.
        fun onEnabledClick() {}
        fun onDisabledClick() {}
        // Zero vertical padding and zero spacing leave the two 24 dp buttons touching, 48 dp tall
        // together.
        Column(
            Modifier.fillMaxSize().padding(horizontal = 16.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.spacedBy(0.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            ATBadgeButton(
                Modifier.height(24.dp),
                title = "enabled primary",
                enabled = true,
                onClick = {
                    onEnabledClick()
                },
            )

            ATBadgeButton(
                Modifier.height(24.dp),
                title = "disabled primary",
                enabled = false,
                onClick = {
                    onDisabledClick()
                },
            )
        }
    }
}
