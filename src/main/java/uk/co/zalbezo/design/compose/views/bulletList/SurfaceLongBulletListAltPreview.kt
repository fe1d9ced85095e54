/*
 * Wraps ATBulletList for two long items, each one phrase repeated five times, in a Material
 * Surface, leaving color at its default.
 */
package uk.co.zalbezo.design.compose.views.bulletList

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

@Composable
private fun SurfaceLongBulletListAltPreview() {
    Surface {
        ATBulletList(
            items = listOf(
                "Bullet point one Bullet point one Bullet point one Bullet point one Bullet point one",
                "Bullet point two Bullet point two Bullet point two Bullet point two Bullet point two"
            )
        )
    }
}
