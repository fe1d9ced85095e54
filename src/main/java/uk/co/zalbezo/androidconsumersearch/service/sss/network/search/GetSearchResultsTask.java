/*
 * Runs a search as a high-priority task. doServerCall prepares the SearchCriteria held by the
 * SearchModel in place: it records the condition, sets the origin, saves or restores refinements
 * for new-condition searches, pads empty parameters and adds search target and sort, then calls
 * CwsClient.search. parseAndPackage parses the body and builds a map of search options, location,
 * paginator and SEO flag, plus the results page when includeResultsPage is set. run turns each
 * failure into an error map, an empty map or, for security errors, no message at all.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.search;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.BadRequestException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsSecurityException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResultsPage;
import uk.co.zalbezo.androidconsumersearch.domain.results.additional.SearchResultsHelper;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchFormParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchModel;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchOrigin;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;
import uk.co.zalbezo.androidconsumersearch.domain.search.SortOrderInfo;
import uk.co.zalbezo.androidconsumersearch.domain.search.options.SearchOption;
import uk.co.zalbezo.androidconsumersearch.domain.search.options.SearchOptions;
import uk.co.zalbezo.androidconsumersearch.domain.sort.SearchSortOption;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.SearchResultsJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.parser.parsed.ParsedResults;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchFormContentProvider;
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil;

/**
 * Sends the server calls necessary to complete a search and passes them off to
 * the SearchResultsJsonParser, then repackages and returns to the relevant handler.
 *
 */
public class GetSearchResultsTask extends HighPriorityTask {

	public final CwsClient cwsClient;
    public final AppPreferences appPreferences;
	public final SearchModel searchModel;
	public final SearchResultsJsonParser searchResultsParser;

	// Whether the parsed results page is also returned with the event.
	public boolean includeResultsPage;

	/**
	 * The event is computed by a static method because super must run before any field is
	 * assigned.
	 */
	public GetSearchResultsTask(CwsClient searchService, ProxyMessenger messenger, AppPreferences appPreferences,
                                SearchModel searchModel, SearchResultsJsonParser searchResultsParser, boolean includeResultsPage) {
        super(getResultsEvent(searchModel), messenger);

		this.cwsClient = searchService;
        this.searchModel = searchModel;
        this.searchResultsParser = searchResultsParser;
        this.includeResultsPage = includeResultsPage;
		this.appPreferences = appPreferences;
	}

	/**
	 * A null criteria falls through to SEARCH_RESULTS_RETRIEVED; only dealer-stock criteria yield
	 * DEALER_SEARCH_RESULTS_RETRIEVED.
	 */
	public static SystemEvent getResultsEvent(SearchModel searchModel) {
		SearchCriteria criteria = searchModel.getCriteria();
		SystemEvent systemEvent;

		if (criteria != null && criteria.isDealerStock()) {
			systemEvent = SystemEvent.DEALER_SEARCH_RESULTS_RETRIEVED;
		} else {
			systemEvent = SystemEvent.SEARCH_RESULTS_RETRIEVED;
		}
		return systemEvent;
	}

	/**
	 * Expects the model to hold a non-null criteria, since getChannel is called on it at once; the
	 * model and its criteria are both changed by this call.
	 */
	private ZalbezoHttpResponse doServerCall() throws NetworkCommunicationException {
		SearchCriteria criteria = searchModel.getCriteria();
		String searchId = searchModel.getSearchId();
		Channel channel = criteria.getChannel();
		List<SearchRefinement> availableRefinement = getDefaultRefinements(criteria);
		SearchFormContentProvider fcp = SearchFormContentProvider.INSTANCE;
		List<SearchRefinement> formOptions =
                fcp.getFormOptionsInOrder(NavigationRoute.Companion.getSearchRouteForChannel(channel));
		// refinementList is the fresh list from getDefaultRefinements, so the addAll and removeAll
		// below never alter the form provider's list. For a finance search it starts with five
		// finance refinements followed by the form options.
		List<SearchRefinement> refinementList = availableRefinement;
		refinementList.addAll(formOptions);

		// remember the ONESEARCHAD value as the last selected condition
		SearchParameter oneSearchAD = criteria.getSearchParameter(SearchRefinement.ONESEARCHAD);
		if (oneSearchAD != null) {
			searchModel.setLastSelectedCondition(oneSearchAD.getValue());
		}

		// A request without a results page is marked NATURAL_SEARCH unless it came from a saved
		// search or a home-screen action; requests that include the page keep their origin.
		if (!includeResultsPage  &&
                !SearchOrigin.SAVED_SEARCH.name().equals(criteria.getSearchOrigin()) &&
                !SearchOrigin.HOME_SCREEN_ACTION_SEARCH.name().equals(criteria.getSearchOrigin())) {
			criteria.setSearchOrigin(SearchOrigin.NATURAL_SEARCH.name());
		}

		// remove parameters and save them if this is a new condition search, or if values of
		// parameters have been removed then replace their values
		if (criteria.isNewConditionSearch()) {
			HashMap<SearchRefinement, SearchParameter> removedParamaters =
                    criteria.removeAndSaveRefinementsForNewCondition();
			searchModel.setRemovedParameters(removedParamaters);
			// Must run before the padding loop, otherwise the removed options would be padded
			// straight back into the criteria.
			refinementList.removeAll(SearchCriteria.NEW_CONDITION_OPTIONS_TO_REMOVE);
		} else if (criteria.hasRemovedParameters()) {
			// A later search that is not a new-condition search puts the parameters saved by an
			// earlier one back.
			criteria.replaceSavedRefinements(criteria.getRemovedParameters());
		}

		// add an empty parameter for every refinement the criteria does not carry yet
		for (SearchRefinement refinement : refinementList) {
			if (!criteria.hasSearchParameter(refinement)) {
				SearchParameter extraParameter =
						GetTaskHelper.getSearchParameterForSearchFormType(refinement.getSearchFormType());
				criteria.addRefinement(refinement, extraParameter);
			}
		}

		// May not be carried in the criteria if not used.
		if (!criteria.hasMake()) {
			criteria.refinementHasBeenModifiedOrCleared(SearchRefinement.MAKE);
		}

		if (!criteria.hasModel()) {
			criteria.refinementHasBeenModifiedOrCleared(SearchRefinement.MODEL);
		}

		// Built after the padding and make/model steps, so the target reflects the criteria as it
		// will be sent.
		criteria.addRefinement(SearchRefinement.SEARCH_TARGET, SearchCriteriaUtil.buildSearchTargetParameter(criteria));

		// make sure a sort parameter is present
		SearchParameter sortOrder = criteria.getSearchParameter(SearchRefinement.SORT);
		if (sortOrder == null) {
			// A bare SearchFormParameter stands as the sort entry when the criteria has none.
			criteria.addRefinement(SearchRefinement.SORT, new SearchFormParameter());
		}

        criteria.clearForcedParametersUnlessDependantSelected();
		criteria.clearMinMaxSeatsOnCars();

		// Also sends the model's reverse-geocoded postcode, whether a results page is wanted, and
		// the search id.
		return cwsClient.search(criteria, searchModel.getReverseGeocodedPostcode(), includeResultsPage, searchId);
	}

	/**
	 * A null response yields an empty map, which run still sends.
	 */
	private Map parseAndPackage(ZalbezoHttpResponse response) throws CwsErrorResponseException, ParseAndPackageException {
		Map<EventKey, Object> eventParams = new HashMap<>();

		if (response != null) {
			ParsedResults parsedResults;
			SearchResultsPage results = null;
			InputStream is = null;
			try {
				is = response.getInputStream();
				parsedResults = searchResultsParser.parse(is);
			} catch (InterruptedIOException e) {
				throw new ParseAndPackageException(e);
			} catch (IOException | JsonSyntaxException e) {
				throw new ParseAndPackageException(e);
			} finally {
				IOUtils.closeQuietly(is);
			}

			// The page's channel is filled from the request criteria when the response leaves it
			// out.
			if (includeResultsPage) {
				results = parsedResults.getSearchResultsPage();
				SearchCriteria resultsCriteria = searchModel.getCriteria();
				if (results.getChannel() == null) {
					results.setChannel(resultsCriteria.getChannel());
				}
				results.setSaveSearchEnabled(parsedResults.getCanSaveSearch());
				// Additional listings are merged only for searches that are neither SEO nor dealer
				// stock.
				if (!searchModel.isSeoSearch() && !resultsCriteria.isDealerStock()) {
					// add the additional listings to the results page
					SearchResultsHelper.addAdditionalListings(results, parsedResults.getAdditionalListings(),
                            parsedResults.getInSearchResult());
				}
			}

			// The criteria parsed from the response, not the request criteria, is what goes out in
			// SEARCH_OPTIONS.
			SearchCriteria criteria = parsedResults.getSearchCriteria();

			// The stored postcode is only overwritten when the response carries a non-blank one.
			if (parsedResults.getUserLocation() != null &&
                    StringUtils.isNotBlank(parsedResults.getUserLocation().getPostcode())) {
				appPreferences.setReverseGeocodedPostcode(parsedResults.getUserLocation().getPostcode());
			}

			// build the search order options
			SortOrderInfo sortOrderInfo = buildSortOrderInfo(parsedResults);
			// Copies the removed parameters and the last condition from the model onto the parsed
			// criteria, so the next search can restore them.
			criteria.setRemovedParameters(searchModel.getRemovedParameters());
			criteria.setConditionValue(searchModel.getLastSelectedCondition());

			eventParams.put(EventKey.SEARCH_OPTIONS, new SearchOptions(criteria, sortOrderInfo));
			eventParams.put(EventKey.LOCATION_DATA, parsedResults.getQueryLocation());
			eventParams.put(EventKey.PAGINATOR, parsedResults.getPaginator());
			eventParams.put(EventKey.FROM_SEO, searchModel.isSeoSearch());

			if (includeResultsPage && results != null) {
				eventParams.put(EventKey.SEARCH_RESULTS, results);
			}
		}

		return eventParams;
	}

	/**
	 * Returns a new mutable list. A finance search gets the five monthly and finance refinements
	 * whatever the channel; otherwise VANS gets SUPPLIED_PRICE_FROM and SUPPLIED_PRICE_TO and any
	 * other channel PRICE_FROM and PRICE_TO.
	 */
	public final List<SearchRefinement> getDefaultRefinements(SearchCriteria criteria) {
		List<SearchRefinement> defaultRefinements = new ArrayList<>();
		if (criteria.isFinanceSearch()) {
			defaultRefinements.add(SearchRefinement.MIN_MONTHLY_PRICE);
			defaultRefinements.add(SearchRefinement.MAX_MONTHLY_PRICE);
			defaultRefinements.add(SearchRefinement.FINANCE_DEPOSIT);
			defaultRefinements.add(SearchRefinement.FINANCE_TERM);
			defaultRefinements.add(SearchRefinement.FINANCE_YEARLY_MILEAGE);
		} else {
			Channel channel = criteria.getChannel();
			SearchRefinement priceFrom = channel == Channel.VANS ? SearchRefinement.SUPPLIED_PRICE_FROM : SearchRefinement.PRICE_FROM;
			SearchRefinement priceTo = channel == Channel.VANS ? SearchRefinement.SUPPLIED_PRICE_TO : SearchRefinement.PRICE_TO;
			defaultRefinements.add(priceFrom);
			defaultRefinements.add(priceTo);
		}
		return defaultRefinements;
	}

    /**
     * Each sort option becomes a SortOrder of selected flag, name and value, in option order, with
     * the response tooltip attached. When the sort parameter is not a SearchFormParameter, the
     * result has an empty list and no tooltip. When its options are null, the list is empty but
     * the tooltip is still set.
     */
    public final SortOrderInfo buildSortOrderInfo(ParsedResults pr) {
        SearchCriteria resultsCriteria = pr.getSearchCriteria();
        SearchParameter searchParameter = resultsCriteria.getSearchParameter(SearchRefinement.SORT);
        if (searchParameter instanceof SearchFormParameter) {
            SearchFormParameter sortOrderParameter = (SearchFormParameter) searchParameter;
            List<SearchOption> sortOptions = sortOrderParameter.getOptions();
            List<SearchSortOption> searchSortOrderInfos = new ArrayList<>();
            if (sortOptions != null) {
                for (SearchOption sortOption : sortOptions) {
                    boolean isSelected = sortOrderParameter.isOptionSelected(sortOption);
                    SortOrderInfo.SortOrder sortOrder = new SortOrderInfo.SortOrder(isSelected,
                            sortOption.getName(), sortOption.getValue());
                    searchSortOrderInfos.add(sortOrder);
                }
            }
            SortOrderInfo sortOrderInfo = new SortOrderInfo(searchSortOrderInfos);
            sortOrderInfo.setSortOrderInfoTooltip(pr.getSortOrderToolTipText());
            return  sortOrderInfo;
        } else {
            SortOrderInfo sortOrderInfo = new SortOrderInfo(new ArrayList<SearchSortOption>());
            return  sortOrderInfo;
        }
    }

	@Override
	public void run() {
		// Stays null only on the security path, where showSecurityMessage replaces the normal
		// message.
		Map eventParams = null;
		try {
			ZalbezoHttpResponse response = doServerCall();
			eventParams = parseAndPackage(response);
		} catch (BadRequestException badRequest) {
			try {
				ZalbezoHttpResponse response = badRequest.getResponse();
				eventParams = parseAndPackage(response);
			} catch (ParseAndPackageException | CwsErrorResponseException cwsE) {
				eventParams = createErrorMessage(cwsE);
			}
		} catch (ParseAndPackageException pe) {
			// An interrupted parse sends an empty map rather than an error.
			if (pe.isInterrupted()) {
				eventParams = new HashMap<>();
			} else {
				eventParams = createErrorMessage(pe);
			}
		} catch (CwsErrorResponseException cwse) {
			eventParams = createErrorMessage(cwse);
		} catch (NetworkCommunicationException nce) {
			// Passes the SEO flag along with the network failure.
			eventParams = createErrorMessage(nce, searchModel.isSeoSearch());
		} catch (CwsSecurityException cwsse) {
            showSecurityMessage(cwsse);
		} catch (Exception e) {
			eventParams = EventBus.createEventParam(EventKey.NETWORK_ERROR,"Data service issue");
            LogFactory.crashlyticsNonFatal(e);
		}
		if (eventParams != null) {
			sendMessage(eventParams);
		}
	}
}
