/*
 * Maps a SearchFormType to a new, empty parameter of the matching class; both search tasks use it
 * to pad refinements the criteria lacks.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.search;

import uk.co.zalbezo.androidconsumersearch.domain.search.CheckBoxParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.MultiSelectParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormType;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.TextSearchFormParameter;

public class GetTaskHelper {

	/**
	 * Each call returns a fresh instance. MULTI_SELECT gives a MultiSelectParameter and CHECK a
	 * CheckBoxParameter. LOCATION and TEXT share TextSearchFormParameter, and any other type gets
	 * the base class. A null type throws NullPointerException at the switch.
	 */
	public static SearchParameter getSearchParameterForSearchFormType(SearchFormType type) {
		SearchFormParameter parameter;
		switch (type) {
            case MULTI_SELECT:
                parameter = new MultiSelectParameter();
                break;
            case CHECK:
                parameter = new CheckBoxParameter();
                break;
            case LOCATION:
            case TEXT:
                parameter = new TextSearchFormParameter();
                break;
            default:
                parameter = new SearchFormParameter();
                break;
		}
		return parameter;
	}
}
