/*
 * Implements ATCacheManager with an LruCache whose size is counted in bytes, each entry weighed by
 * the byte count of its bitmap.
 */
package uk.co.zalbezo.androidconsumersearch.persistence.cache

import android.graphics.Bitmap
import android.util.LruCache

/**
 * In-memory bitmap cache keyed by image URL, holding at most an eighth of the heap; the least
 * recently used bitmaps are dropped first.
 */
class LiveATCacheManager(
    maxSizeBytes: Int = (Runtime.getRuntime().maxMemory() / 8).toInt()
) : ATCacheManager {

    /**
     * The default budget is maxMemory divided by 8, e.g. a 256 MB heap gives a 32 MB cache,
     * counted in the same units that sizeOf returns.
     */
    private val memoryCache = object : LruCache<String, ProxyBitmap>(maxSizeBytes) {
        // An entry whose object is not a Bitmap counts as one byte; each weight must stay the same
        // while cached, since LruCache adds it on put and subtracts it on removal.
        override fun sizeOf(key: String, value: ProxyBitmap): Int =
            (value.bitmap as? Bitmap)?.byteCount ?: 1
    }

    /**
     * An image already cached under the URL is kept; use replaceBitmap to overwrite it.
     */
    override fun addBitmapToCache(imageUrl: String?, proxyBitmap: ProxyBitmap?) {
        // The lookup also marks an existing entry as recently used; a null url or bitmap is
        // ignored.
        if (imageUrl != null && proxyBitmap != null && memoryCache.get(imageUrl) == null) {
            memoryCache.put(imageUrl, proxyBitmap)
        }
    }

    override fun flush() {
        memoryCache.evictAll()
    }

    override fun getBitmapFromCache(imageUrl: String?): ProxyBitmap? =
        imageUrl?.let { memoryCache.get(it) }

    override fun replaceBitmap(imageUrl: String?, proxyBitmap: ProxyBitmap?) {
        // put overwrites any entry and re-weighs it; a null url or bitmap is ignored.
        if (imageUrl != null && proxyBitmap != null) {
            memoryCache.put(imageUrl, proxyBitmap)
        }
    }
}
