package uk.co.zalbezo.androidconsumersearch.ui.garage.compare;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Contains a marker's location and also a collection of images to be displayed in the
 * marker's info window.
 */
public class CompareMarkerImpl implements CompareMarker
{
    private static final long serialVersionUID = 4030622251988992614L;

    private final String[] latLong;
    private final ArrayList<String> imageUrls;

    public CompareMarkerImpl(String[] latLong, ArrayList<String> imageUrls)
    {
        // Copies are made in and out so callers can't change the stored location; the URL list is
        // kept as passed.
        this.latLong = Arrays.copyOf(latLong, latLong.length);
        this.imageUrls = imageUrls;
    }

    @Override
    public List<String> getImageUrls()
    {
        return imageUrls;
    }

    @Override
    public String[] getLatLong()
    {
        // Callers get their own copy on each call.
        return Arrays.copyOf(latLong, latLong.length);
    }
}
