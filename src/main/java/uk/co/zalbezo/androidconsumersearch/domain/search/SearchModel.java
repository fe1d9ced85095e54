/*
 * Bundles the criteria of one search and the postcode found by reverse geocoding, both fixed at
 * construction. It also holds state filled in later: the search id, the parameters removed per
 * refinement and the last selected condition.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search;

import java.util.HashMap;

public class SearchModel {

    private final SearchCriteria criteria;
    private final String reverseGeocodedPostcode;

    /**
     * Null until setRemovedParameters is called.
     */
    private HashMap<SearchRefinement, SearchParameter> removedParameters;
    private String searchId;
    private String lastSelectedCondition;

    public SearchModel(SearchCriteria criteria, String reverseGeocodedPostcode) {
        this.criteria = criteria;
        this.reverseGeocodedPostcode = reverseGeocodedPostcode;
    }

    public SearchCriteria getCriteria() {
        return criteria;
    }

    public String getLastSelectedCondition() {
        return lastSelectedCondition;
    }

    public HashMap<SearchRefinement, SearchParameter> getRemovedParameters() {
        return removedParameters;
    }

    public String getReverseGeocodedPostcode() {
        return reverseGeocodedPostcode;
    }

    public String getSearchId() {
        return searchId;
    }

    /**
     * True only when the criteria's search origin, converted by SearchOriginKt.from, is DEEP_LINK.
     */
    public boolean isSeoSearch() {
        return SearchOriginKt.from(criteria.getSearchOrigin()) == SearchOrigin.DEEP_LINK;
    }

    public void setLastSelectedCondition(String lastSelectedCondition) {
        this.lastSelectedCondition = lastSelectedCondition;
    }

    public void setRemovedParameters(HashMap<SearchRefinement, SearchParameter> removedParameters) {
        this.removedParameters = removedParameters;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

}
