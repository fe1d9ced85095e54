/*
 * Wraps ATBulletList, given two short items and its default color, in a Material Surface.
 */
package uk.co.zalbezo.design.compose.views.bulletList

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

@Composable
private fun SurfaceDefaultBulletListAltPreview() {
    Surface {
        ATBulletList(
            items = listOf("Bullet point one", "Bullet point two"),
        )
    }
}
