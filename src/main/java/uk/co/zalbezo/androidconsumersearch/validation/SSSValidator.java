/*
 * Allows a search parameter's value only when it is non-null and either the parameter is not
 * forced or the refinement is MAKE.
 */
package uk.co.zalbezo.androidconsumersearch.validation;

import uk.co.zalbezo.androidconsumersearch.domain.search.SearchParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;

public class SSSValidator {

    public static boolean shouldAddParameterValue(SearchParameter searchParameter, SearchRefinement searchRefinement) {
        return searchParameter.getValue() != null && (searchParameter.isNotForced() || searchRefinement == SearchRefinement.MAKE);
    }
}
