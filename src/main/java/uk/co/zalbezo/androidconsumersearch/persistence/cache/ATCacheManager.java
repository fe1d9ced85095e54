/*
 * Contract for a bitmap cache keyed by image URL, holding ProxyBitmap values, with flush.
 */
package uk.co.zalbezo.androidconsumersearch.persistence.cache;

public interface ATCacheManager {

    void addBitmapToCache(String imageUrl, ProxyBitmap proxyBitmap);

    void flush();

    ProxyBitmap getBitmapFromCache(String imageUrl);

    void replaceBitmap(String imageUrl, ProxyBitmap proxyBitmap);
}
