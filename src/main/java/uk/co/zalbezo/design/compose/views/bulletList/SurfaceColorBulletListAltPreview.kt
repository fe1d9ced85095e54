/*
 * Places ATBulletList, given two short items and the ui_graphic color id, inside a Material
 * Surface.
 */
package uk.co.zalbezo.design.compose.views.bulletList

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import uk.co.zalbezo.design.R

@Composable
private fun SurfaceColorBulletListAltPreview() {
    // Surface gives its content a themed background and content color.
    Surface {
        ATBulletList(
            items = listOf("Bullet point one", "Bullet point two"),
            color = R.color.ui_graphic
        )
    }
}
