/*
 * Draws ATBulletList with two short items, leaving color at its default.
 */
package uk.co.zalbezo.design.compose.views.bulletList

import androidx.compose.runtime.Composable

@Composable
private fun ATBulletListDefaultAltPreview() {
    ATBulletList(
        items = listOf("Bullet point one", "Bullet point two"),
    )
}
