/*
 * Glide bitmap transformation that enlarges a decoded bitmap by the screen density, unless the
 * enlarged width would reach the available content width. The content width is the screen width
 * minus twice the standard padding; if the enlarged width reaches it, the bitmap is returned
 * unchanged. Density and content width are read once from the view's resources at construction.
 * equals and hashCode cover these two values together with a fixed key, so instances built on
 * screens with different metrics compare as different.
 */
package uk.co.zalbezo.composable

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.roundToInt

class DensityScaleTransformation(view: ImageView) : BitmapTransformation() {
    private val cacheKey = "uk.co.zalbezo.transform.density".toByteArray()
    private val density = view.context.resources.displayMetrics.density
    private val contentWidth = view.context.resources.displayMetrics.widthPixels -
            view.context.resources.getDimensionPixelSize(R.dimen.standard_padding) * 2

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DensityScaleTransformation

        if (!cacheKey.contentEquals(other.cacheKey)) return false
        if (density != other.density) return false
        return contentWidth == other.contentWidth
    }

    override fun hashCode(): Int {
        var result = cacheKey.contentHashCode()
        result = 31 * result + density.hashCode()
        result = 31 * result + contentWidth
        return result
    }


    /**
     * The requested outWidth and outHeight are not used. Example: density 2.0 and a 300x200 bitmap
     * give 600x400; with a content width of 1080 - 2*48 = 984, 600 < 984, so the bitmap is
     * rescaled. A 600-wide bitmap would become 1200, which is not below 984, so the original is
     * returned as is.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = (toTransform.width * density).roundToInt()
        val height = (toTransform.height * density).roundToInt()

        return if (width < contentWidth) Bitmap.createScaledBitmap(toTransform, width, height, true)
        else toTransform
    }

    /**
     * Only the fixed key bytes go into the disk cache digest, not density or content width.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) = messageDigest.update(cacheKey)
}
