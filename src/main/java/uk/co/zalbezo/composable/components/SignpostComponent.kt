/*
 * Renders a tappable signpost row from a Schema12 signpost definition with a title, a subtitle, an
 * optional leading image and an optional trailing disclosure indicator. The click action and both
 * images are resolved once, when the component is constructed, so each recomposition reuses them.
 * A tap hands the same prebuilt action to the component tree's action listener.
 */
package uk.co.zalbezo.composable.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import uk.co.zalbezo.composable.mapper.ComposableImageMapper
import uk.co.zalbezo.design.compose.views.image.ImageModel
import uk.co.zalbezo.design.compose.views.signpost.ATSignpost
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

internal class SignpostComponent(
    private val schema: Schema12.Component.Signpost,
    imageMapper: ComposableImageMapper = ComposableImageMapper(),
) : ComposeViewComponent(schema) {

    /**
     * Values on the action link take priority. The URL falls back to the schema's own actionURL
     * and then to an empty string, and the tracking identifier falls back to the schema's
     * trackingIdentifier. Tracks and loading data come only from the action link.
     */
    private val action = Component.ComponentAction(
        this.schema.actionLink?.actionURL ?: this.schema.actionURL ?: "",
        this.schema.actionLink?.trackingData?.trackingIdentifier
            ?: this.schema.trackingIdentifier,
        this.schema.actionLink?.tracks.toTracks(),
        createLoadingScreenData(this.schema.actionLink?.loading.toLoading())
    )

    /**
     * Stays null when the schema has no disclosure indicator, so the signpost gets no trailing
     * image.
     */
    private val disclosureIndicator: ImageModel? = schema.disclosureIndicator?.toTypedImage()?.let { imageMapper.map(it) }

    private val image: ImageModel? = schema.image?.toTypedImage()?.let { imageMapper.map(it) }

    private val identifier: String = schema.identifier

    override val modifiers: Schema12.Modifiers? = schema.modifiers

    override val viewTag: String
        get() = identifier

    @Composable
    override fun JetpackCompose(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope,
        modifier: Modifier?,
    ) {
        // A null modifier is replaced by the empty Modifier, so the signpost always receives a
        // non-null one.
        ATSignpost(
            modifier = modifier ?: Modifier,
            title = schema.title,
            subtitle = schema.subtitle,
            leadingImage = image,
            trailingImage = disclosureIndicator,
            onClick = {
                componentTreeScope.onActionListener(action)
            }
        )
    }
}
