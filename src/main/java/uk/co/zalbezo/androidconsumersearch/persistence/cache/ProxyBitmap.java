/*
 * One-method abstraction over an image object, implemented for Android by LiveProxyBitmap.
 */
package uk.co.zalbezo.androidconsumersearch.persistence.cache;

/**
 * A cached image. The bitmap is typed as Object so the cache can be used where no Android bitmap
 * exists; callers cast it to android.graphics.Bitmap.
 */
public interface ProxyBitmap {

    Object getBitmap();
}
