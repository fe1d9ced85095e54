/*
 * Draws ATBulletList with two long items, each one phrase repeated five times, leaving color at
 * its default.
 */
package uk.co.zalbezo.design.compose.views.bulletList

import androidx.compose.runtime.Composable

@Composable
private fun ATBulletListLongTextAltPreview() {
    ATBulletList(
        items = listOf(
            "Bullet point one Bullet point one Bullet point one Bullet point one Bullet point one",
            "Bullet point two Bullet point two Bullet point two Bullet point two Bullet point two"
        )
    )
}
