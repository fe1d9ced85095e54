/*
 * Describes an image as either a drawable resource id or a URL, with an optional name, tint,
 * content scale and aspect ratio declared on a sealed base. Each subtype resolves its source with
 * a fallback. ImageResource checks its id against Resources and returns a fallback drawable when
 * the id is not found. URLImage formats its URL through an ImageFormatter taken from Koin and
 * returns the raw URL when that fails.
 */
package uk.co.zalbezo.design.compose.views.image

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.compose.ui.layout.ContentScale
import org.koin.core.context.GlobalContext
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.compose.views.theme.ThemeColor
import unnamed.ImageFormatter

/**
 * The properties are open so each subtype can override them as constructor parameters with
 * defaults. Both subtypes default contentScale to None.
 */
sealed class ImageModel(
    open val name: String?,
    open val tint: ThemeColor?,
    open val contentScale: ContentScale,
    open val aspectRatio: Double?
) {

    class ImageResource(
        @DrawableRes val resourceId: Int,
        override val name: String? = null,
        override val tint: ThemeColor? = null,
        override val contentScale: ContentScale = ContentScale.None,
        override val aspectRatio: Double? = null
    ) : ImageModel(name, tint, contentScale, aspectRatio) {

        fun resourceOrDefault(
            resources: Resources,
            @DrawableRes fallbackId: Int = R.drawable.image_not_available
        ): Int = try {
            val resourceValue = resourceId
            // An id of 0 is routed into the same not-found path as a missing id. For example,
            // resourceId 0 logs the name and returns fallbackId.
            if (resourceValue == 0) {
                throw Resources.NotFoundException()
            } else {
                val value = TypedValue()
                // The fetched value is discarded; the call serves only as an existence check,
                // throwing NotFoundException for an unknown id.
                resources.getValue(resourceValue, value, false)
                resourceId
            }
        } catch (e: Resources.NotFoundException) {
            // The name is optional, so a null name is logged as "null".
            LogFactory.w("No resource found for named resource: $name")
            fallbackId
        }
    }

    class URLImage(
        val url: String,
        override val name: String? = null,
        override val tint: ThemeColor? = null,
        override val contentScale: ContentScale = ContentScale.None,
        override val aspectRatio: Double? = null
    ) : ImageModel(name, tint, contentScale, aspectRatio) {

        fun getFormattedUrl(width: Int?): String = try {
            // A null width is passed to the formatter as 0.
            KoinJavaComponent.get<ImageFormatter>(ImageFormatter::class.java).format(url, width ?: 0)
        } catch (e: Exception) {
            // Any exception, including one thrown by format itself, yields the unformatted url.
            // The warning is only logged when a Koin context exists.
            if (GlobalContext.getOrNull() != null) {
                LogFactory.w(
                    "Unable to provide an instance of ImageFormatter. Returning unformatted url"
                )
            }
            url
        }
    }
}
