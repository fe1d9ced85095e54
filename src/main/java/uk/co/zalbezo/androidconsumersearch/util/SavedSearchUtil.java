package uk.co.zalbezo.androidconsumersearch.util;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;

public class SavedSearchUtil {

    private static final int MAX_CHARS_IN_SEARCH_NAME = 30;

    /**
     * Appends the part after a space, and only if the result stays within 30 chars. Otherwise it
     * is dropped whole. For example, "Ford Focus" (10) plus " SW1A 1AA" gives 19 chars, which
     * fits. Blank parts are ignored.
     */
    public static void appendPart(StringBuilder searchNameBuilder, StringBuilder partToAppendBuilder) {
        if (!StringUtils.isNotBlank(partToAppendBuilder)) {
            return;
        }

        if (searchNameBuilder.length() > 0) {
            if ((searchNameBuilder.length() + 1 + partToAppendBuilder.length()) <= MAX_CHARS_IN_SEARCH_NAME) {
                searchNameBuilder.append(" ");
                searchNameBuilder.append(partToAppendBuilder);
            }
        } else if (partToAppendBuilder.length() <= MAX_CHARS_IN_SEARCH_NAME) {
            searchNameBuilder.append(partToAppendBuilder);
        }} 

    public static boolean validate(String value) {
        // Allows only letters, digits, '.', ',', '-' and space. An empty string passes, and a null
        // value throws NullPointerException.
        return value.matches("[a-zA-Z0-9.,\\- ]*");
    }

    /*
    * Formats a default name for the saved search, based on the search criteria.
    *
    * Format is 'Make Model Trim <location>', with parts left out when they are not defined. If the make alone
    * exceeds the max length of 30, the name is blank; if adding model or trim would exceed it, the name stops
    * before that part. The location is only appended if it still fits.
    *
    * @param searchCriteria - the criteria, from which the name is derived.
    */
    public static String getName(SearchCriteria searchCriteria) {

        // A missing make skips model and trim entirely, even if they are set, so the name is then
        // only the location.
        SearchParameter makeParam = searchCriteria.getSearchParameter(SearchRefinement.MAKE);

        SearchParameter modelParam = searchCriteria.getSearchParameter(SearchRefinement.MODEL);

        SearchParameter trimParam = searchCriteria.getSearchParameter(SearchRefinement.TRIM);

        SearchLocation searchLocation = searchCriteria.getLocation();

        StringBuilder searchNameBuilder = new StringBuilder();

        if (makeParam != null && makeParam.getValue() != null) {
            if (makeParam.getValue().length() > MAX_CHARS_IN_SEARCH_NAME) {
                // return blank string
                return "";
            } else {
                searchNameBuilder.append(makeParam.getValue());
            }

            if (modelParam != null && modelParam.getValue() != null) {
                if (searchNameBuilder.length() + 1 + modelParam.getValue().length() <= MAX_CHARS_IN_SEARCH_NAME) {
                    searchNameBuilder.append(" ");
                    searchNameBuilder.append(modelParam.getValue());
                } else {
                    return searchNameBuilder.toString();
                }
            }

            if (trimParam != null && trimParam.getValue() != null) {
                if (searchNameBuilder.length() + 1 + trimParam.getValue().length() <= MAX_CHARS_IN_SEARCH_NAME) {
                    searchNameBuilder.append(" ");
                    searchNameBuilder.append(trimParam.getValue());
                } else {
                    return searchNameBuilder.toString();
                }
            }
        }

        StringBuilder searchLocationBuilder = new StringBuilder();

        // The location must not be null. Without a postcode, the literal "current location" is
        // used.
        if (searchLocation.getPostcode() != null) {
            searchLocationBuilder.append(searchLocation.getPostcode());
        } else {
            searchLocationBuilder.append("current location");
        }

        appendPart(searchNameBuilder, searchLocationBuilder);

        return searchNameBuilder.toString();
    }

}
