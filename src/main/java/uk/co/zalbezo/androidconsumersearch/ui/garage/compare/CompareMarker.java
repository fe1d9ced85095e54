package uk.co.zalbezo.androidconsumersearch.ui.garage.compare;

import java.io.Serializable;
import java.util.List;

/**
 * Contains a marker's location and also a collection of images to be displayed in the
 * marker's info window.
 */
public interface CompareMarker extends Serializable
{
    /**
     * Image URLs for every advert sharing this location.
     */
    List<String> getImageUrls();

    /**
     * Latitude at index 0 and longitude at index 1, both as text.
     */
    String[] getLatLong();
}
