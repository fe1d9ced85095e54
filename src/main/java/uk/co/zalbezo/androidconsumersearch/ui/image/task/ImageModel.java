/*
 * Holds what is needed to load one image: its url, an optional http client and animation, a file
 * cache name and an orientation. Equality and hash use only the url and the exact class, so two
 * models for the same url count as the same image.
 */
package uk.co.zalbezo.androidconsumersearch.ui.image.task;

import android.view.animation.Animation;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpClient;

/**
 * Describes an image to load by its url. The name used for the file cache
 * can be set separately and defaults to the url.
 */
public class ImageModel {

    private String fileCacheName;

    private final String url;
    private final ZalbezoHttpClient httpClient;
    private final Animation animation;

    /**
     * The rotation of the image
     * -1 = Undefined
     */

    private int orientation = -1;

    /**
     * The two shorter constructors chain here, passing null for whichever of the client or the
     * animation they leave out.
     */
    public ImageModel(String url, ZalbezoHttpClient httpClient, Animation animation) {
        this.url = url;
        this.httpClient = httpClient;
        this.animation = animation;
    }

    public ImageModel(String url, Animation animation) {
        this(url, null, animation);
    }

    public ImageModel(String url, ZalbezoHttpClient httpClient) {
        this(url, httpClient, null);
    }

    public String getUrl() {
        return url;
    }

    public ZalbezoHttpClient getHttpClient() {
        return httpClient;
    }

    public Animation getAnimation() {
        return animation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Using getClass rather than instanceof keeps a GarageImageModel from equalling a plain
        // ImageModel that has the same url.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ImageModel that = (ImageModel) o;

        return !(url != null ? !url.equals(that.url) : that.url != null);

    }

    @Override
    public int hashCode() {
        return url != null ? url.hashCode() : 0;
    }


    public void setFileCacheName(String name) {
        fileCacheName = name;
    }

    /**
     * A null or blank cache name falls back to the url.
     */
    public String getFileCacheName() {
        return (StringUtils.isNotBlank(fileCacheName)) ? fileCacheName : url;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    /**
     * Any value other than -1 counts as set, including 0.
     */
    public boolean shouldRotate() {
        return orientation != -1;
    }
}
