/*
 * Builds an advert card view from a CardAdvert schema. It loads the image through
 * ComposableImageLoader or shows the no-image state, then copies the price, title, attention
 * grabber, bullet points and price indicator onto the card. Only when the schema has an action URL
 * does a card tap send a ComponentAction up through the component tree's action listener.
 */
package uk.co.zalbezo.composable.components

import android.view.View
import uk.co.zalbezo.composable.ComposableImageLoader
import uk.co.zalbezo.composable.R
import uk.co.zalbezo.design.PriceIndicatorType
import uk.co.zalbezo.design.views.ATAdvertCard
import uk.co.zalbezo.multiplatform.composable.schema.Schema11
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * A [Component] of [schema] [Schema11.Component.CardAdvert] type
 */
class AdvertCardComponent(private val schema: Schema11.Component.CardAdvert) : Component(schema) {

    override fun onCreateView(screenScope: ScreenScope, componentTreeScope: ComponentTreeScope): View {
        return ATAdvertCard(screenScope.context).apply {
            // The elvis branch shows the no-image state when the schema has no image or its typed
            // form is null, with image_not_available as the loader's fallback drawable.
            schema.image?.toTypedImage()?.let { image ->
                ComposableImageLoader.injected(context).applyComponentImage(this.advertCardImage, image, R.drawable.image_not_available)
            } ?: setNoImage()

            setTotalPrice(schema.price)
            setAdvertTitle(schema.title)
            setAttentionGrabber(schema.attentionGrabber)
            setBulletPoints(schema.bulletPoints)
            // A missing indicator gives a null value here, which the converter below turns into
            // UNKNOWN.
            setPriceIndicatorValue(schema.priceIndicator?.value.toPriceIndicatorType())

            // Without an action URL no click listener is set, so the card does nothing when
            // tapped.
            schema.actionLink?.actionURL?.let {
                val trackingIdentifier = schema.actionLink?.trackingData?.trackingIdentifier
                val tracks = schema.actionLink?.tracks
                // The tracking identifier and tracks are read when the view is built, but the
                // loading data is read from the schema at tap time.
                setCardClickListener {
                    componentTreeScope.onActionListener(
                        Component.ComponentAction(
                            it,
                            trackingIdentifier,
                            tracks.toTracks(),
                            createLoadingScreenData(schema.actionLink?.loading.toLoading())
                        )
                    )
                }
            }
        }
    }

    override val modifiers: Schema12.Modifiers? get() = schema.modifiers

    /**
     * Each known schema value maps to its matching design type, and null or any other value
     * becomes UNKNOWN.
     */
    private fun Schema11.Component.CardAdvert.PriceIndicator.Value?.toPriceIndicatorType(): PriceIndicatorType {
        return when (this) {
            Schema11.Component.CardAdvert.PriceIndicator.Value.Great -> PriceIndicatorType.GREAT
            Schema11.Component.CardAdvert.PriceIndicator.Value.Good -> PriceIndicatorType.GOOD
            Schema11.Component.CardAdvert.PriceIndicator.Value.Fair -> PriceIndicatorType.FAIR
            Schema11.Component.CardAdvert.PriceIndicator.Value.High -> PriceIndicatorType.HIGH
            Schema11.Component.CardAdvert.PriceIndicator.Value.Low -> PriceIndicatorType.LOW
            else -> PriceIndicatorType.UNKNOWN
        }
    }
}
