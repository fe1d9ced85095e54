/*
 * Pairs the search criteria with the dealer contact list parsed for them, so both travel together
 * as one result.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.parsed;

import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetailsList;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;

public class ParsedDealers {
	/**
	 * Fields are public as well as having getters, so callers can replace either value directly;
	 * the constructor accepts null for both.
	 */
	public SearchCriteria searchCriteria;
	public DealerContactDetailsList dealerContactDetailsList;

	public ParsedDealers(SearchCriteria searchCriteria,
			DealerContactDetailsList dealerContactDetailsList) {
		this.searchCriteria = searchCriteria;
		this.dealerContactDetailsList = dealerContactDetailsList;
	}

	public DealerContactDetailsList getDealerContactDetailsList() {
		return dealerContactDetailsList;
	}

	public SearchCriteria getSearchCriteria() {
		return searchCriteria;
	}
}
