/*
 * Turns a full-page advert, or a plain list of image URLs, into the ordered media list that a
 * picture pager shows, with each entry tagged as an image, a video or a 360 spin. Neither builder
 * returns an empty list. When there is nothing to show, each returns a single IMAGE entry holding
 * the "NO_IMAGES" placeholder, which firstImageUrl also returns when an advert has no images.
 */
package uk.co.zalbezo.androidconsumersearch.ui.image;

import java.util.ArrayList;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.domain.fpa.AdvertMedia;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.AdvertMediaType;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd;

public class AdvertMediaHelper {

    public static List<AdvertMedia> buildAdvertMedia(FullPageAd advert) {
        List<AdvertMedia> advertMedia = new ArrayList<>();
        // A null or expired advert skips all of its media and gets only the placeholder entry.
        if (advert == null || advert.isExpired()) {
            advertMedia.add(new AdvertMedia("NO_IMAGES", AdvertMediaType.IMAGE));
        } else {
            for (String imageUrl : advert.getImages()) {
                advertMedia.add(new AdvertMedia(imageUrl, AdvertMediaType.IMAGE));
            }

            if (advert.getVehicleVideo() != null) {
                // Its possible for there to not be a preview url on this object yet.
                // We use the preview url to show on a picture page, we will fallback to the first image.
                if (advert.getVehicleVideo().getVideoPreviewUrl() == null) {
                    advertMedia.add(0, new AdvertMedia(AdvertMediaHelper.firstImageUrl(advert), AdvertMediaType.VIDEO));
                } else {
                    advertMedia.add(0, new AdvertMedia(advert.getVehicleVideo().getVideoPreviewUrl(), AdvertMediaType.VIDEO));
                }
            }

            // The spin entry is inserted at index 0 after the video entry, so the final order is
            // spin, then video, then images. For images [a, b], a video with preview p and a spin
            // without a preview, the list is SPIN360(a), VIDEO(p), IMAGE(a), IMAGE(b).
            if (advert.getVehicleSpin() != null) {
                if (advert.getVehicleSpin().getVideoPreviewUrl() == null) {
                    advertMedia.add(0, new AdvertMedia(AdvertMediaHelper.firstImageUrl(advert), AdvertMediaType.SPIN360));
                } else {
                    advertMedia.add(0, new AdvertMedia(advert.getVehicleSpin().getVideoPreviewUrl(), AdvertMediaType.SPIN360));
                }
            }

            // The list can only be empty here when the advert has no images, no video and no spin.
            if (advertMedia.size() == 0) {
                advertMedia.add(new AdvertMedia("NO_IMAGES", AdvertMediaType.IMAGE));
            }
        }

        return advertMedia;
    }

    public static List<AdvertMedia> buildAdvertMedia(List<String> imageUrls) {
        List<AdvertMedia> advertMedia = new ArrayList<>();
        if (imageUrls == null || imageUrls.size() == 0) {
            advertMedia.add(new AdvertMedia("NO_IMAGES", AdvertMediaType.IMAGE));
        } else {
            for (String imageUrl : imageUrls) {
                advertMedia.add(new AdvertMedia(imageUrl, AdvertMediaType.IMAGE));
            }
        }

        return advertMedia;
    }

    /**
     * Expects a non-null advert whose image list is also non-null.
     */
    public static String firstImageUrl(FullPageAd advert) {
        if (advert.getImages().size() > 0) {
            return advert.getImages().get(0);
        }
        return "NO_IMAGES";
    }
}
