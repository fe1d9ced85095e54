/*
 * Holds a video's URL, provider name and preview URL as a serializable bean with a plain getter
 * and setter for each field. Nothing is validated or derived, so each field stays null until its
 * setter runs.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa;

import java.io.Serializable;

public class VideoData implements Serializable {

    /**
     * Fixed serialization id; changing it breaks reading instances serialized under the old value.
     */
    private static final long serialVersionUID = 3537533931307443246L;

    private String videoUrl;
    private String videoProviderName;
    private String videoPreviewUrl;

    public String getVideoPreviewUrl() {
        return videoPreviewUrl;
    }

    public String getVideoProviderName() {
        return videoProviderName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoPreviewUrl(String videoPreviewUrl) {
        this.videoPreviewUrl = videoPreviewUrl;
    }

    public void setVideoProviderName(String videoProviderName) {
        this.videoProviderName = videoProviderName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
