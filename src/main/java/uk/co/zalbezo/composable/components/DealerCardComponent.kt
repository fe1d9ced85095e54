/*
 * Builds a dealer card view from a CardDealer schema. It sets the logo, title and button text, and
 * wires one action that both the card and its button send to the component tree's action listener.
 */
package uk.co.zalbezo.composable.components

import android.view.View
import uk.co.zalbezo.composable.ComposableImageLoader
import uk.co.zalbezo.design.views.ATDealerCard
import uk.co.zalbezo.multiplatform.composable.schema.Schema11
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * A [Component] of [schema] [Schema11.Component.CardDealer] type
 */
class DealerCardComponent(private val schema: Schema11.Component.CardDealer) : Component(schema) {

    override fun onCreateView(screenScope: ScreenScope, componentTreeScope: ComponentTreeScope): View {
        return ATDealerCard(screenScope.context).apply {
            // There is no placeholder here, so a missing or untyped image leaves the logo view
            // untouched.
            schema.image?.toTypedImage()?.let { image ->
                ComposableImageLoader.injected(context).applyComponentImage(this.logoView, image)
            }
            setDealerTitle(schema.title)
            setActionButtonText(schema.buttonTitle)

            // The action link is read without null checks, so the listener is always installed.
            val actionURL = schema.actionLink.actionURL
            val trackingIdentifier = schema.actionLink.trackingData?.trackingIdentifier
            val tracks = schema.actionLink.tracks
            // The card and the button share a single lambda so both taps send the same
            // ComponentAction. The loading data is built only when a tap happens.
            val cardListener = {
                componentTreeScope.onActionListener(
                    Component.ComponentAction(
                        actionURL,
                        trackingIdentifier,
                        tracks.toTracks(),
                        createLoadingScreenData(schema.actionLink.loading.toLoading())
                    )
                )
            }
            setCardClickListener(cardListener)
            setActionButtonClickListener(cardListener)
        }
    }

    override val modifiers: Schema12.Modifiers? get() = schema.modifiers
}
