/*
 * Builds a dealer header view with a title, distance, an optional rating and logo, and a tap
 * action on the whole header. The rating score is shown both as a count and as one-decimal text,
 * and its views are visible only when a score exists.
 */
package uk.co.zalbezo.composable.components

import android.view.View
import uk.co.zalbezo.composable.ComposableImageLoader
import uk.co.zalbezo.design.views.ATDealerHeader
import uk.co.zalbezo.multiplatform.composable.schema.Schema11
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * A [Component] of [schema] [Schema11.Component.DealerHeader] type
 */
class DealerHeaderComponent(private val schema: Schema11.Component.DealerHeader) : Component(schema) {

    override fun onCreateView(screenScope: ScreenScope, componentTreeScope: ComponentTreeScope): View {
        return ATDealerHeader(screenScope.context).apply {
            setDealerHeaderTitle(schema.title)
            setDealerHeaderDistance(schema.distance)
            // Visibility follows the presence of a score, so a rating without a score stays
            // hidden.
            setDealerHeaderRatingValueVisibility(schema.rating?.score != null)
            schema.rating?.score?.let {
                // The score is scaled to a five-point rating
                val score = it * 5
                setDealerHeaderRatingValueCount(score.toFloat())
                // String.format uses the default locale here, so the decimal separator follows the
                // device locale.
                setDealerHeaderRating(String.format("%.1f", score))
                // The review label is only set when a score exists.
                setDealerHeaderReview(schema.rating?.label)
            }

            // The apply block puts actionLink in scope, and the listener goes on the header view
            // itself, so tapping anywhere on it sends the action.
            schema.apply {
                val actionURL = actionLink.actionURL
                val trackingIdentifier = actionLink.trackingData?.trackingIdentifier
                setOnClickListener {
                    componentTreeScope.onActionListener(
                        Component.ComponentAction(
                            actionURL,
                            trackingIdentifier,
                            schema.actionLink.tracks.toTracks(),
                            createLoadingScreenData(schema.actionLink.loading.toLoading())
                        )
                    )
                }
            }

            // The logo is applied last and has no fallback image.
            schema.image?.toTypedImage()?.let { image ->
                ComposableImageLoader.injected(context).applyComponentImage(this.logoView, image)
            }
        }
    }

    override val modifiers: Schema12.Modifiers? get() = schema.modifiers
}
