package uk.co.zalbezo.androidconsumersearch.ui.image.task;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import uk.co.zalbezo.androidconsumersearch.persistence.cache.ATCacheManager;
import uk.co.zalbezo.androidconsumersearch.persistence.cache.LiveProxyBitmap;
import uk.co.zalbezo.androidconsumersearch.persistence.cache.ProxyBitmap;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.util.MemoryHelper;

public abstract class ImageDownloadHelper {

    /**
     * Up to eight tasks wait in the queue before extra threads are added. When 64 threads are busy
     * and the queue is full, the oldest waiting load is dropped, which favours the most recently
     * requested images.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            MemoryHelper.MEMORY_STRATEGY == MemoryHelper.MemoryStrategy.PLENTY ? 16 : 8,
            64,
            1,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(8),
            new ThreadPoolExecutor.DiscardOldestPolicy());

    public static BitmapWorkerTask loadBitmap(ATCacheManager cacheManager, ImageModel model, ContainedImageView image, Resources resources, Bitmap placeholder) {

        BitmapWorkerTask task = null;

        // The placeholder drawable carries the task and url, so later calls on the same view can
        // find and cancel this load.
        if (cancelPotentialWork(model, image) && image != null) {
            task = new BitmapWorkerTask(cacheManager, image);
            image.setImageDrawable(new BitmapWorkerTask.AsyncDrawable(resources, placeholder, task, model.getUrl()));
            task.executeOnExecutor(executor, model);
        }

        return task;
    }

    public static void loadBitmapFromCws(ATCacheManager cacheManager, CwsClient cwsClient, ImageModel model, ContainedImageView image, Resources resources, Bitmap placeholder) {

        // Unlike loadBitmap, image must be non-null here.
        if (cancelPotentialWork(model, image)) {
            final BitmapWorkerTask task = new MyCarBitmapWorkerTask(cacheManager, image, cwsClient);
            image.setImageDrawable(new BitmapWorkerTask.AsyncDrawable(resources, placeholder, task, model.getUrl()));
            task.executeOnExecutor(executor, model);
        }
    }

    public static void addBitmapToCache(ATCacheManager cacheManager, String url, Bitmap bitmap) {
        if (cacheManager != null) {
            cacheManager.addBitmapToCache(url, new LiveProxyBitmap(bitmap));
        }
    }

    public static void replaceBitmapInCache(ATCacheManager cacheManager, String url, Bitmap bitmap) {
        if (cacheManager != null) {
            cacheManager.replaceBitmap(url, new LiveProxyBitmap(bitmap));
        }
    }

    public static Bitmap getBitmapFromCache(ATCacheManager cacheManager, String url) {
        Bitmap bitmap = null;
        if (cacheManager != null) {
            ProxyBitmap proxyBitmap = cacheManager.getBitmapFromCache(url);
            if (proxyBitmap != null) {
                bitmap = (Bitmap) proxyBitmap.getBitmap();
            }
        }
        return bitmap;
    }

    /**
     * Returns false only when the view is already loading this same url, so no duplicate task
     * starts. A load for a different url is cancelled, and true is returned.
     */
    public static boolean cancelPotentialWork(ImageModel model, ContainedImageView image) {
        boolean result;

        final BitmapWorkerTask bitmapDownloaderTask = getBitmapWorkerTask(image);
        String url = getTaskUrl(image);

        if (bitmapDownloaderTask != null && url != null) {
            // model must be non-null once a pending task is found.
            if (url.equals(model.getUrl())) {
                return false;
            } else {
                bitmapDownloaderTask.cancel(true);
            }
        }
        result = true;

        return result;
    }

    public static BitmapWorkerTask getBitmapWorkerTask(ContainedImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof BitmapWorkerTask.AsyncDrawable) {
                final BitmapWorkerTask.AsyncDrawable asyncDrawable = (BitmapWorkerTask.AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }

        return null;
    }

    public static String getTaskUrl(ContainedImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof BitmapWorkerTask.AsyncDrawable) {
                final BitmapWorkerTask.AsyncDrawable asyncDrawable = (BitmapWorkerTask.AsyncDrawable) drawable;
                return asyncDrawable.getUrl();
            }
        }

        return null;
    }

    public static void cancelTask(ContainedImageView image) {

        BitmapWorkerTask task = getBitmapWorkerTask(image);
        if (task != null) {
            task.cancel(true);
        }

    }
}
