package uk.co.zalbezo.androidconsumersearch.ui;

/**
 * Interface for getting Android Resource items.
 */
public interface AndroidResources {

    /**
     * Size in pixels used to request saved vehicle thumbnails at a matching resolution.
     */
    int getSavedVehicleImageHeight();

    int getSavedVehicleImageWidth();
}
