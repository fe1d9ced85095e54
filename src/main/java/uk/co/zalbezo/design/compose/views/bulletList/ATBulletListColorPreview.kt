/*
 * Shows ATBulletList for two short items, passing the ui_graphic color resource id as color.
 */
package uk.co.zalbezo.design.compose.views.bulletList

import androidx.compose.runtime.Composable
import uk.co.zalbezo.design.R

@Composable
private fun ATBulletListColorPreview() {
    ATBulletList(
        items = listOf("Bullet point one", "Bullet point two"),
        color = R.color.ui_graphic
    )
}
