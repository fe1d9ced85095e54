/*
 * Serializable holder of the advert id and search criteria that go with a representative example
 * request.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.dealerfinance;

import java.io.Serializable;

import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil;

public class RepresentativeExampleRequestData implements Serializable {

	private static final long serialVersionUID = -4178136117035996804L;
	
	private String advertId;
	private SearchCriteria searchCriteria;
	
	public RepresentativeExampleRequestData(String advertId, SearchCriteria searchCriteria) {
		super();
		this.advertId = advertId;
		this.searchCriteria = searchCriteria;
		// The constructor changes the caller's own criteria object, adding a SEARCH_TARGET
		// refinement built from those same criteria. A null searchCriteria fails here. Criteria
		// replaced later through setSearchCriteria do not get this refinement.
		searchCriteria.addRefinement(SearchRefinement.SEARCH_TARGET, SearchCriteriaUtil.buildSearchTargetParameter(searchCriteria));
	}

	public String getAdvertId() {
		return advertId;
	}

	public SearchCriteria getSearchCriteria() {
		return searchCriteria;
	}

	public void setAdvertId(String advertId) {
		this.advertId = advertId;
	}

	public void setSearchCriteria(SearchCriteria searchCriteria) {
		this.searchCriteria = searchCriteria;
	}
	

}
