package uk.co.zalbezo.androidconsumersearch.ui.garage.compare;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.garage.compare.ComparePage;
import uk.co.zalbezo.androidconsumersearch.ui.nearme.CameraLocation;

/**
 * Contains the details required by the compare fragments to display a {@link ComparePage} and it's
 * adverts across multiple fragments.
 *
 * Maintains the current selected advert and also caches the camera location
 */
public class CompareModel implements Serializable
{
    private static final long serialVersionUID = 1232262627076348393L;
    private static final String LAT_LONG_DELIMITER = ",";

    private ArrayList<CompareMarker> compareMarkersToDisplay = new ArrayList<>();
    private boolean advertsMissing;
    private ComparePage comparePage;
    private int selectedAdvertIndex;
    private CameraLocation cameraLocation;

    public CompareModel(ComparePage comparePage)
    {
        // Adverts that pass the filter below and get a map marker.
        List<ComparePage.CompareAdvert> nonTradelessAdverts = new ArrayList<>();
        List<ComparePage.CompareAdvert> adverts;
        int expectedSize = 0;

        if (comparePage != null)
        {
            this.comparePage = comparePage;
            adverts = this.comparePage.getAdverts();
            if (adverts != null)
            {
                expectedSize = adverts.size();
            }

            if (adverts != null)
            {
                //Filter out any adverts that can't be displayed on a map (no location, not trade or address hidden)
                for (ComparePage.CompareAdvert compareAdvert : adverts)
                {
                    // An advert needs a location, an isTrade value of true and a shown address; a
                    // null isTrade counts as false.
                    if (compareAdvert.getVehicleLatLong() != null &&
                        BooleanUtils.isTrue(compareAdvert.getIsTrade()) &&
                            compareAdvert.isDisplayAdvertiserAddress())
                    {
                        nonTradelessAdverts.add(compareAdvert);
                    }
                }
            }

            // For example, three adverts with one private seller leave two to show, so the missing
            // flag is set.
            if (nonTradelessAdverts.size() < expectedSize)
            {
                advertsMissing = true;
            }

            populateMarkersToDisplay(nonTradelessAdverts);
        }
    }

    /**
     * Helper that returns a Latitude and Longitude from the Advert in the following format:
     * "latitude,longitude"
     *
     * @param compareAdvert the {@link ComparePage.CompareAdvert} to extract the values from
     *
     * @return String A concatenated Latitude and Longitude
     */
    private String getLatLongConcatenated(ComparePage.CompareAdvert compareAdvert)
    {
        String[] latLong = compareAdvert.getVehicleLatLong();
        StringBuilder sb = new StringBuilder();
        // Both parts are joined with a comma and split again in populateMarkersToDisplay, so a
        // value holding a comma would break the split.
        sb.append(latLong[0]);
        sb.append(LAT_LONG_DELIMITER);
        sb.append(latLong[1]);
        return sb.toString();
    }

    /**
     * Builds the {@link #compareMarkersToDisplay} where this will group the adverts that have the
     * same location. If they are different then a new {@link CompareMarker} is added.
     *
     * @param adverts a {@link List} of {@link ComparePage.CompareAdvert}s that need displaying
     * on the map
     */
    private void populateMarkersToDisplay(List<ComparePage.CompareAdvert> adverts)
    {
        // Keyed by exact location text, so adverts with the same coordinates share one marker.
        // HashMap order decides marker order and so the index each marker gets.
        Map<String, ArrayList<String>> advertsToDisplay = new HashMap<>();

        for (ComparePage.CompareAdvert compareAdvert : adverts)
        {
            String latLongAsString = getLatLongConcatenated(compareAdvert);
            ArrayList<String> linkedHashSet = advertsToDisplay.get(latLongAsString);
            if (linkedHashSet != null)
            {
                // URLs may be null or blank; loadImage shows the no-image state for these.
                linkedHashSet.add(compareAdvert.getTemplateImageUrl());
            }
            else
            {
                linkedHashSet = new ArrayList<>();
                linkedHashSet.add(compareAdvert.getTemplateImageUrl());
                advertsToDisplay.put(latLongAsString, linkedHashSet);
            }
        }

        for (Map.Entry<String, ArrayList<String>> entry : advertsToDisplay.entrySet())
        {
            this.compareMarkersToDisplay.add(new CompareMarkerImpl(entry.getKey().split(LAT_LONG_DELIMITER), entry.getValue()));
        }
    }

    public CameraLocation getCameraLocation()
    {
        return cameraLocation;
    }

    public CompareMarker getCompareMarker()
    {
        // Throws if there are no markers, or if the index is past the end of the list.
        return compareMarkersToDisplay.get(selectedAdvertIndex);
    }

    public List<CompareMarker> getCompareMarkersToDisplay()
    {
        return compareMarkersToDisplay;
    }

    public ComparePage getComparePage()
    {
        return comparePage;
    }

    public int getSelectedAdvertIndex()
    {
        return selectedAdvertIndex;
    }

    /**
     * Checks whether any of the {@link ComparePage.CompareAdvert}s inside the {@link ComparePage}
     * has a template image.
     *
     * @return boolean whether the {@link ComparePage.CompareAdvert}s contain images
     */
    public boolean hasAdvertImages()
    {
        boolean hasAdvertImages = false;
        if (comparePage != null)
        {
            // Throws if the page has a null advert list.
            for (ComparePage.CompareAdvert advert : comparePage.getAdverts())
            {
                if (StringUtils.isNotBlank(advert.getTemplateImageUrl()))
                {
                    hasAdvertImages = true;
                    break;
                }
            }
        }

        return hasAdvertImages;
    }

    public boolean isAdvertsMissing()
    {
        return advertsMissing;
    }

    public void setCameraLocation(CameraLocation cameraLocation)
    {
        this.cameraLocation = cameraLocation;
    }

    public void setSelectedAdvertIndex(int selectedAdvertIndex)
    {
        this.selectedAdvertIndex = selectedAdvertIndex;
    }
}
