/*
 * Shows ATBulletList for two long items, each a phrase repeated five times, with no color
 * argument.
 */
package uk.co.zalbezo.design.compose.views.bulletList

import androidx.compose.runtime.Composable

@Composable
private fun ATBulletListLongTextPreview() {
    ATBulletList(
        items = listOf(
            "Bullet point one Bullet point one Bullet point one Bullet point one Bullet point one",
            "Bullet point two Bullet point two Bullet point two Bullet point two Bullet point two"
        ),
    )
}
