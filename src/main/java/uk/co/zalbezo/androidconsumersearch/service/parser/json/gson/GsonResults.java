/*
 * Generic base for search result responses parsed by Gson. The _embedded results list is typed by
 * T, which a concrete subclass such as GsonDealerResults fixes so Gson can resolve the element
 * type. Alongside the results it holds paging, facet options keyed by facet name, errors,
 * locations, view config and ad request parameters. Boxed Boolean and Integer members read null,
 * not false or 0, when their JSON key is absent.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.search.QueryLocation;

/**
 * Value object representing the results from a search and any other surrounding data
 */
public abstract class GsonResults<T>
{
    private Boolean canSaveSearch;

    private AdServerRequestData adServerRequestData;

    @SerializedName("_embedded") //Denotes the name of the JSON object in the original response (illegal as variable name)
    private Embedded<T> embedded;

    /**
     * errors is a list of strings, null when the response has no errors key.
     */
    private List<String> errors;

    /**
     * Each facet name maps to the list of options for it; Gson builds the map from a JSON object
     * whose keys are the facet names.
     */
    private Map<String, List<Option>> facets;

    private Page page;

    private QueryLocation queryLocation;

    private Boolean showBatteryParameters;

    private String sortOrderInfoTooltip;

    private UserLocation userLocation;

    private GsonViewConfig viewConfig;

    public AdServerRequestData getAdServerRequestData()
    {
        return adServerRequestData;
    }

    public Boolean getCanSaveSearch()
    {
        return canSaveSearch;
    }

    public Embedded<T> getEmbedded()
    {
        return embedded;
    }

    public List<String> getErrors()
    {
        return errors;
    }

    public Map<String, List<Option>> getFacets()
    {
        return facets;
    }

    public Page getPage()
    {
        return page;
    }

    public QueryLocation getQueryLocation()
    {
        return queryLocation;
    }

    public Boolean getShowBatteryParameters()
    {
        return showBatteryParameters;
    }

    public String getSortOrderInfoTooltip()
    {
        return sortOrderInfoTooltip;
    }

    public UserLocation getUserLocation()
    {
        return userLocation;
    }

    public GsonViewConfig getViewConfig()
    {
        return viewConfig;
    }

    /*
        region: Nested Classes
     */

    public static class AdServerRequestData
    {
        private Map<String, String> customParams;

        public Map<String, String> getCustomParams()
        {
            return customParams;
        }

        /**
         * The only setter among these types, letting the custom parameters be replaced after
         * parsing.
         */
        public void setCustomParams(Map<String, String> customParams)
        {
            this.customParams = customParams;
        }
    }

    /**
     * Value object representing the results of a search
     */
    public static class Embedded<T>
    {
        private List<T> results;

        public List<T> getResults()
        {
            return results;
        }
    }

    public static class Option
    {
        /**
         * count is a boxed Integer, so an option without a count reads null, while the two boolean
         * flags read false.
         */
        private Integer count;

        private String displayName;

        /**
         * Gson reads this from a JSON key named isSelected, the field name; the getter is
         * isSelected() rather than isIsSelected().
         */
        private boolean isSelected;

        private boolean matchesAll;

        private String value;

        public Integer getCount()
        {
            return count;
        }

        public String getDisplayName()
        {
            return displayName;
        }

        public String getValue()
        {
            return value;
        }

        public boolean isMatchesAll()
        {
            return matchesAll;
        }

        public boolean isSelected()
        {
            return isSelected;
        }
    }

    public static class Page
    {
        /**
         * All four paging values are boxed, so any one of them can be null; callers that unbox
         * them must check first.
         */
        private Integer number;

        private Integer size;

        private Integer totalElements;

        private Integer totalPages;

        public Integer getNumber()
        {
            return number;
        }

        public Integer getSize()
        {
            return size;
        }

        public Integer getTotalElements()
        {
            return totalElements;
        }

        public Integer getTotalPages()
        {
            return totalPages;
        }
    }

    public static class UserLocation
    {
        private String postcode;

        public String getPostcode()
        {
            return postcode;
        }
    }
}
