/*
 * Sizes and loads images at a 4:3 ratio, using one width and height shared by every image view in
 * the process. setImage either loads the URL or shows a placeholder. On both paths, when no size
 * is stored yet, a posted runnable reads the view's laid-out width, stores it with a height of
 * three quarters of that width, and applies the height. The stored size stays until
 * clearCalculatedImageDimensions resets it.
 */
package uk.co.zalbezo.androidconsumersearch.util;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.image.task.ImageDownloadHelperKt;

public abstract class MediaUtil {

    /**
     * Zero means not yet measured; hasImageDimensions needs both values above zero.
     */
    public static int imageWidth;
    public static int imageHeight;

    public static int getImageHeight() {
        return imageHeight;
    }


    public static void loadImageAfterMeasuring(final ContainedImageView image, final String imageUrl) {
        measureAndLoadImage(image, imageUrl);
    }

    public static void applyMeasuredWidth(int measuredWidth) {
        setImageDimensions(measuredWidth);
    }

    public static void clearCalculatedImageDimensions() {
        imageWidth = 0;
        imageHeight = 0;
    }

    public static void loadImageAtHeight(final ContainedImageView imageView, String imageUrl) {
        // Only the layout params change here, with no requestLayout call, before the full-size
        // image URI is loaded into the view.
        imageView.getLayoutParams().height = imageHeight;
        ImageDownloadHelperKt.loadBitmap(imageView, ImageUriFormatter.getFullSizeImageUri(imageUrl));
    }

    public static void measureAndLoadImage(final ContainedImageView image, final String imageUrl) {
        final int width = image.getWidth();
        // A view that has not been laid out reports width 0. The image is then left unloaded, and
        // nothing retries.
        if (width == 0) {
            return;
        }
        setImageDimensions(width);
        loadImageAtHeight(image, imageUrl);
    }

    public static boolean hasImageDimensions() {
        return imageHeight > 0 && imageWidth > 0;
    }

    public static void setImageDimensions(final int measuredWidth) {
        imageWidth = measuredWidth;
        // The height is truncated: width 400 gives 300, and width 333 gives 249.
        double heightAsDouble = measuredWidth * 0.75;
        imageHeight = (int) heightAsDouble;
    }

    public static void loadImageWhenReady(final ContainedImageView image, final String imageUrl) {
        if (hasImageDimensions()) {
            loadImageAtHeight(image, imageUrl);
        } else {
            // The runnable is queued on the view, so it runs later on the UI thread, by which time
            // layout may have given the view a width.
            image.post(new Runnable() {
                @Override
                public void run() {
                    loadImageAfterMeasuring(image, imageUrl);
                }
            });
        }
    }

    public static void setImage(final String imageUrl, final ContainedImageView image) {
        if (StringUtils.isNotBlank(imageUrl)) {
            loadImageWhenReady(image, imageUrl);
        } else {
            // A blank URL shows the plain no-image placeholder, never the no-longer-available one.
            final boolean noLongerAvailable = false;
            setupNoImage(image, noLongerAvailable);
        }
    }

    public static void setupNoImage(final ContainedImageView image, boolean noLongerAvailable) {
        if (noLongerAvailable) {
            image.setNoLongerAvailable();
        } else {
            image.setNoImage();
        }

        // Cancels any image task tied to this view once the placeholder has been set.
        ImageDownloadHelperKt.cancelTask(image);

        if (!hasImageDimensions()) {
            image.post(new Runnable() {
                @Override
                public void run() {
                    final int measuredWidth = image.getWidth();
                    if (measuredWidth == 0) {
                        return;
                    }

                    applyMeasuredWidth(measuredWidth);
                    image.getLayoutParams().height = getImageHeight();
                    image.requestLayout();
                }
            });
        } else {
            image.getLayoutParams().height = imageHeight;
            image.requestLayout();
        }
    }


}
