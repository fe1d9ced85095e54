/*
 * Wraps an android.graphics.Bitmap so the cache can weigh it by byteCount; the constructor does
 * not check it for null.
 */
package uk.co.zalbezo.androidconsumersearch.persistence.cache;

import android.graphics.Bitmap;

/**
 * The ProxyBitmap of a real Android bitmap.
 */
public class LiveProxyBitmap implements ProxyBitmap {

    private final Bitmap bitmap;

    public LiveProxyBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public Object getBitmap() {
        return bitmap;
    }
}
