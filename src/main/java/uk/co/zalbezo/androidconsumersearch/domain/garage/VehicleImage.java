/*
 * Wraps a vehicle image's local path string; Vehicle's FullPageAd constructor gives it an empty
 * path when the ad has no image.
 */
package uk.co.zalbezo.androidconsumersearch.domain.garage;

import java.io.Serializable;

public class VehicleImage implements Serializable {

    private static final long serialVersionUID = 6224003843833188499L;

    private String localPath;

    public VehicleImage(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return localPath;
    }
}
