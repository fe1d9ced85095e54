/*
 * Pairs a top-spot row's component container with the component most recently bound into it.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results.topspot

import androidx.compose.runtime.internal.StabilityInferred
import uk.co.zalbezo.composable.views.ComponentContainer
import uk.co.zalbezo.multiplatform.composable.schema.Schema11

@StabilityInferred(parameters = 0)
class TopSpotViewHolder(val topSpotComponentContainer: ComponentContainer) {

    /**
     * This is null until the first bind. TopSpotBinder compares against it to skip unchanged
     * rebinds.
     */
    var data: Schema11.Component? = null
}
