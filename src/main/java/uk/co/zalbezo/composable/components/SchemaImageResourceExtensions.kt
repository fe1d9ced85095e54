package uk.co.zalbezo.composable.components

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * Extension function that performs a OneOf transformation of ImageResource to TypedImage.
 */
fun Schema12.ImageResource.toTypedImage() : CommonModels.TypedImage = when(val imageRes = this) {
    is Schema12.ImageResource.Named -> CommonModels.TypedImage(
        type = "NAMED",
        data = CommonModels.TypedImage.ImageData(
            name = imageRes.name,
            tint = imageRes.tint?.let { CommonModels.Color(it.light, it.dark) },
            contentMode = imageRes.contentMode,
        ),
    )
    is Schema12.ImageResource.Url -> CommonModels.TypedImage(
        type = "URL",
        data = CommonModels.TypedImage.ImageData(
            url = CommonModels.TypedImage.Url(imageRes.url, imageRes.allowedImageWidths),
            contentMode = imageRes.contentMode,
            aspectRatio = imageRes.aspectRatio,
        ),
    )
}
