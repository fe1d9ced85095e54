/*
 * Optionally fixes a Compose modifier chain's width to the component page width dimension.
 */
package uk.co.zalbezo.design.extensions

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import uk.co.zalbezo.design.R

@Composable
fun Modifier.applyCorrectWidth(useFullWidth: Boolean): Modifier {
    return if (useFullWidth) {
        this.then(
            Modifier.width(dimensionResource(id = R.dimen.component_page_width))
        )
    } else {
        // When false, the receiver is returned as is, adding no width constraint.
        this
    }
}
