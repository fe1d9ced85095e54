/*
 * Draws ATBulletList with two short items and the ui_graphic color resource id passed as its
 * color.
 */
package uk.co.zalbezo.design.compose.views.bulletList

import androidx.compose.runtime.Composable
import uk.co.zalbezo.design.R

@Composable
private fun ATBulletListColorAltPreview() {
    ATBulletList(
        items = listOf("Bullet point one", "Bullet point two"),
        color = R.color.ui_graphic
    )
}
