package uk.co.zalbezo.androidconsumersearch.seo;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchOrigin;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil;

/**
 * Utility methods for building SEO deep link searches
 */
public abstract class SeoSearchHelper {

    /**
     * Takes the encoded parameter value from the url and translate it into a human readable string
     */
    public static String getDecodedParameter(String encodedParameter) {
        // Only underscores are turned into spaces, so "Land_Rover" becomes "Land Rover"; a null
        // input gives null back.
        return StringUtils.replace(encodedParameter, "_", " ");
    }

    /**
     * Creates a SearchCriteria for the given make and model with a minimum price of 500.
     *
     * @return SearchCriteria populated with either a fresh, empty SearchLocation
     * or one populated with the user's postcode/location and Search Origin set to DEEP_LINK
     */
    public static SearchCriteria getSeoSearchCriteria(ConsumerSearchApplication zalbezoApplication, String make, String model) {
        SearchLocation searchLocation = getUserLocation(zalbezoApplication);

        // Falls back to a fresh, empty location when the user's location has no location or
        // postcode, and also carries no other field of it over.
        SearchCriteria searchCriteria = searchLocation.hasLocationOrPostcode() ? new SearchCriteria(searchLocation) : new SearchCriteria(new SearchLocation());

        searchCriteria.setSearchOrigin(SearchOrigin.DEEP_LINK.name());

        SearchRefinement priceFromRefinement = SearchRefinement.PRICE_FROM;
        // The minimum price of 500 is always added, even when both make and model are blank.
        searchCriteria.addRefinement(priceFromRefinement, SearchCriteriaUtil.getSearchParameter(priceFromRefinement.getSearchFormType(), "500"));

        if (StringUtils.isNotBlank(make)) {
            // Blank make or model values are skipped so no empty refinement gets added to the
            // criteria.
            make = getDecodedParameter(make);
            SearchRefinement makeRefinement = SearchRefinement.MAKE;
            searchCriteria.addRefinement(makeRefinement, SearchCriteriaUtil.getSearchParameter(makeRefinement.getSearchFormType(), make));
        }

        if (StringUtils.isNotBlank(model)) {
            model = getDecodedParameter(model);
            SearchRefinement modelRefinement = SearchRefinement.MODEL;
            searchCriteria.addRefinement(modelRefinement, SearchCriteriaUtil.getSearchParameter(modelRefinement.getSearchFormType(), model));
        }

        return searchCriteria;
    }

    /**
     * Looks for the current location, else falls back to the persisted user location
     */
    public static SearchLocation getUserLocation(ConsumerSearchApplication zalbezoApplication) {
        SearchLocation searchLocation = zalbezoApplication.getSearchManager().getCurrentLocation();

        // A current location that is null or empty is replaced by the persisted one, which is
        // returned as it stands, even if it is empty too.
        if (searchLocation == null || !searchLocation.hasLocationOrPostcode()) {
            AppPreferences applicationPreferences = zalbezoApplication.getApplicationPreferences();
            searchLocation = applicationPreferences.getUsersLocation();
        }

        return searchLocation;
    }
}
