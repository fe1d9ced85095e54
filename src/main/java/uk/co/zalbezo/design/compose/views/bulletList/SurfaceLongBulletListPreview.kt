/*
 * Shows ATBulletList inside a Material Surface for two long items, each a phrase repeated five
 * times, with no color argument.
 */
package uk.co.zalbezo.design.compose.views.bulletList

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

@Composable
private fun SurfaceLongBulletListPreview() {
    // Surface sets a themed background and content color for what it wraps.
    Surface {
        ATBulletList(
            items = listOf(
                "Bullet point one Bullet point one Bullet point one Bullet point one Bullet point one",
                "Bullet point two Bullet point two Bullet point two Bullet point two Bullet point two"
            )
        )
    }
}
