/*
 * Shows ATBulletList for two short items, with no color argument given.
 */
package uk.co.zalbezo.design.compose.views.bulletList

import androidx.compose.runtime.Composable

@Composable
private fun ATBulletListDefaultPreview() {
    ATBulletList(
        items = listOf("Bullet point one", "Bullet point two"),
    )
}
