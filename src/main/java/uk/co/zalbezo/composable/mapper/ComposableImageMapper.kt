/*
 * Converts a parsed TypedImage into the design system's ImageModel. map computes the tint and
 * content scale first, then branches on the type string: "URL" yields a remote URLImage, and
 * anything else is looked up as a bundled resource by name with a placeholder fallback. Name,
 * tint, content scale and aspect ratio are passed through the same way in both branches.
 */
package uk.co.zalbezo.composable.mapper

import androidx.compose.ui.layout.ContentScale
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.composable.ColorConverter
import uk.co.zalbezo.composable.ImageAsset
import uk.co.zalbezo.design.compose.views.image.ImageModel
import uk.co.zalbezo.design.compose.views.theme.ThemeColor
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class ComposableImageMapper {

    /**
     * A null data object or null contentMode both reach the null branch, so images default to Fit,
     * the same as AspectFit.
     */
    private fun toContentScale(typedImage: CommonModels.TypedImage) =
        when (typedImage.data?.contentMode) {
            Schema12.ImageResource.ContentMode.AspectFill -> ContentScale.Crop

            Schema12.ImageResource.ContentMode.AspectFit -> ContentScale.Fit

            Schema12.ImageResource.ContentMode.Center -> ContentScale.Inside

            Schema12.ImageResource.ContentMode.Fill -> ContentScale.FillBounds

            null -> ContentScale.Fit
        }

    /**
     * Null when data or tint is missing; otherwise whatever ColorConverter.parseThemeColor returns
     * for the tint string.
     */
    private fun toThemeColor(typedImage: CommonModels.TypedImage): ThemeColor? = typedImage.data?.tint
        ?.let { tint -> ColorConverter.parseThemeColor(tint) }

    /**
     * run makes the computed tint available as this inside the block, which is what both model
     * branches pass as tint.
     */
    fun map(input: CommonModels.TypedImage): ImageModel = toThemeColor(input)
        .run {
            val contentScale = toContentScale(input)
            // Exact, case-sensitive match: a type of "url" or a null type takes the resource
            // branch, and a URL image with no url gets an empty string.
            when (input.type) {
                "URL" -> ImageModel.URLImage(
                    url = input.data?.url?.url.orEmpty(),
                    name = input.data?.name,
                    tint = this,
                    contentScale = contentScale,
                    aspectRatio = input.data?.aspectRatio
                )

                else -> {
                    // Names that resolve to INVALID_ASSET fall back to IMAGE_NOT_AVAILABLE.
                    val resId =
                        ImageAsset.resIdForName(input.data?.name.orEmpty()).let { resolvedId ->
                            if (ImageAsset.INVALID_ASSET.resId == resolvedId) {
                                null
                            } else {
                                resolvedId
                            }
                        } ?: ImageAsset.IMAGE_NOT_AVAILABLE.resId
                    // The original name is kept even when resId fell back to IMAGE_NOT_AVAILABLE,
                    // so the model's name may not match its resource.
                    ImageModel.ImageResource(
                        resourceId = resId,
                        name = input.data?.name,
                        tint = this,
                        contentScale = contentScale,
                        aspectRatio = input.data?.aspectRatio
                    )
                }
            }
        }
}
