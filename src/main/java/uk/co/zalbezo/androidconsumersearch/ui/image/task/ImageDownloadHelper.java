/*
 * Static helpers for loading images into a ContainedImageView and for using the bitmap cache.
 * Loading is handed to ImageDownloadHelperKt with the view and the model's url. The cache helpers
 * wrap bitmaps in LiveProxyBitmap, and they do nothing or return null when no cache manager is
 * given. A view's running task is reached through its AsyncDrawable, which cancelPotentialWork,
 * getTaskUrl and cancelTask all use.
 */
package uk.co.zalbezo.androidconsumersearch.ui.image.task;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import uk.co.zalbezo.androidconsumersearch.persistence.cache.ATCacheManager;
import uk.co.zalbezo.androidconsumersearch.persistence.cache.LiveProxyBitmap;
import uk.co.zalbezo.androidconsumersearch.persistence.cache.ProxyBitmap;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;

public abstract class ImageDownloadHelper {

    public static BitmapWorkerTask loadBitmap(ATCacheManager cacheManager, ImageModel model, ContainedImageView image, Resources resources, Bitmap placeholder) {
        return ImageDownloadHelperKt.loadBitmap(image, model.getUrl());
    }

    public static void loadBitmapFromCws(ATCacheManager cacheManager, CwsClient cwsClient, ImageModel model, ContainedImageView image, Resources resources, Bitmap placeholder) {
        ImageDownloadHelperKt.loadBitmap(image, model.getUrl());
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

    /**
     * Returns null when there is no manager or no entry for the url; otherwise it unwraps the
     * proxy and casts its content to Bitmap.
     */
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
     * Returns false and leaves the task running when the view's current task already loads the
     * model's url. Otherwise it cancels that task and returns true. The result is also true when
     * the view has no task or the task has no url.
     */
    public static boolean cancelPotentialWork(ImageModel model, ContainedImageView image) {
        boolean result;

        final BitmapWorkerTask bitmapDownloaderTask = getBitmapWorkerTask(image);
        String url = getTaskUrl(image);

        if (bitmapDownloaderTask != null && url != null) {
            if (url.equals(model.getUrl())) {
                return false;
            } else {
                bitmapDownloaderTask.cancel(true);
            }
        }
        result = true;

        return result;
    }

    /**
     * Only an AsyncDrawable links back to a task; any other drawable, or a null view, gives null.
     */
    public static BitmapWorkerTask getBitmapWorkerTask(ContainedImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }

        return null;
    }

    public static String getTaskUrl(ContainedImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                final BitmapWorkerTask task = ((AsyncDrawable) drawable).getBitmapWorkerTask();
                return task != null ? task.getImageUrl() : null;
            }
        }

        return null;
    }

    /**
     * cancel(true) allows the running task's thread to be interrupted.
     */
    public static void cancelTask(ContainedImageView image) {

        BitmapWorkerTask task = getBitmapWorkerTask(image);
        if (task != null) {
            task.cancel(true);
        }

    }
}
