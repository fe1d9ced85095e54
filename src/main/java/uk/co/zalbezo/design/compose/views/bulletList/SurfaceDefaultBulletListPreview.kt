/*
 * Shows ATBulletList for two short items, with no color argument, inside a Material Surface.
 */
package uk.co.zalbezo.design.compose.views.bulletList

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

@Composable
private fun SurfaceDefaultBulletListPreview() {
    Surface {
        ATBulletList(
            items = listOf("Bullet point one", "Bullet point two"),
        )
    }
}
