/*
 * Converts a domain SavedSearch into a flat object that Gson can serialize. Scalar fields are
 * copied in the constructor, and setupSearchData reduces the search criteria to a map from
 * refinement name to selected values. setupSearchData is public and static, so other code can
 * build the same map from any SearchCriteria.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;

public class GsonSavedSearch
{
    private Map<String, Set<String>> canonicalSearchValues;

    private String channel;

    private long dateSearchSaved;

    private boolean alert;

    private String id;

    private String name;

    private String searchDescription;

    public GsonSavedSearch(SavedSearch savedSearch)
    {
        this.id = savedSearch.getCloudId();
        this.name = savedSearch.getName();
        // Stores the pluralised channel name, the same form that setupSearchData uses for its
        // CHANNEL entry.
        this.channel = savedSearch.getChannel().getPluralisedName();
        this.alert = savedSearch.getHasAlert();
        this.canonicalSearchValues = GsonSavedSearch.setupSearchData(savedSearch.getSearchCriteria());
        this.searchDescription = savedSearch.getDescription();
        this.dateSearchSaved = savedSearch.getDateSearchSaved().getTime();
    }

    public Map<String, Set<String>> getCanonicalSearchValues()
    {
        return canonicalSearchValues;
    }

    public String getChannel()
    {
        return channel;
    }

    public String getCloudId()
    {
        return id;
    }

    public long getDateSearchSaved()
    {
        return dateSearchSaved;
    }

    public String getName()
    {
        return name;
    }

    public String getSearchDescription()
    {
        return searchDescription;
    }

    public boolean isAlert()
    {
        return alert;
    }

    /**
     * True only for a forced MODEL parameter when the TRIM entry exists with a non-null value; for
     * example, a forced MODEL plus a set TRIM gives true, and a forced MODEL with no TRIM entry
     * gives false.
     */
    private static boolean hasModelVariantWithForcedModel(SearchParameter parameter, SearchRefinement refinementType,
                                                          Map<SearchRefinement, SearchParameter> criteria)
    {
        SearchParameter modelVariant = criteria.get(SearchRefinement.TRIM);
        return refinementType == SearchRefinement.MODEL && parameter.isForced() && modelVariant != null
                && modelVariant.getValue() != null;
    }

    public static Map<String, Set<String>> setupSearchData(SearchCriteria searchCriteria)
    {
        Map<String, Set<String>> searchParams = new HashMap<String, Set<String>>();

        // Add channel data
        Channel currentChannel = searchCriteria.getChannel() != null ? searchCriteria.getChannel() : Channel.CARS;
        String pluralisedChannelName = currentChannel.getPluralisedName();
        // Defaults to Channel.CARS when the criteria have no channel, so the map always has a
        // CHANNEL key; the singleton set cannot be modified.
        searchParams.put("CHANNEL", Collections.singleton(pluralisedChannelName));

        // Add search data from params with selected values which are either not forced, or a forced model
        // with a model variant set
        Map<SearchRefinement, SearchParameter> searchRefinements = searchCriteria.getCriteria();

        // Lat long values are not stored
        searchRefinements.remove(SearchRefinement.LAT_LONG);

        // The LAT_LONG entry is removed from the map returned by getCriteria before iterating, so
        // it is never copied.
        for (Map.Entry<SearchRefinement, SearchParameter> searchParameter : searchRefinements.entrySet())
        {
            SearchParameter parameter = searchParameter.getValue();
            Set<String> selectedValues = parameter.getSelectedValues();

            SearchRefinement refinement = searchParameter.getKey();

            boolean isRefined = selectedValues != null && !selectedValues.isEmpty();

            // Values are kept only when some are selected and the parameter is either not forced
            // or is a forced MODEL with a trim set; for example, a forced MODEL without a trim is
            // dropped, and an empty selection is dropped either way.
            if ((isRefined && hasModelVariantWithForcedModel(parameter, refinement, searchRefinements))
                    || (isRefined && parameter.isNotForced()))
            {
                switch (refinement)
                {
                    // Page number and sort order are not stored
                    case PAGE_NUM:
                    case SORT:
                        break;
                    default:
                        // Keys are the refinement's enum name, and the value is the parameter's
                        // own selected-values set, not a copy.
                        searchParams.put(refinement.name(), selectedValues);
                }
            }
        }
        return searchParams;
    }
}
