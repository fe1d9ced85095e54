/*
 * Marks a composable so its preview renders in an 800 by 360 dp landscape frame.
 */
package uk.co.zalbezo.design.compose.component

import androidx.compose.ui.tooling.preview.Preview

@Preview(widthDp = 800, heightDp = 360)
annotation class PreviewLandscape
