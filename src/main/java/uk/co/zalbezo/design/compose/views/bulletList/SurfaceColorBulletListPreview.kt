/*
 * Shows ATBulletList with two short items and the ui_graphic color resource id, wrapped in a
 * Material Surface.
 */
package uk.co.zalbezo.design.compose.views.bulletList

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import uk.co.zalbezo.design.R

@Composable
private fun SurfaceColorBulletListPreview() {
    // Surface sets a themed background and content color around the list.
    Surface {
        ATBulletList(
            items = listOf("Bullet point one", "Bullet point two"),
            color = R.color.ui_graphic
        )
    }
}
