/*
 * Runs one dealer lookup as a high-priority task. run calls doServerCall, which pads the shared
 * SearchCriteria in place and asks CwsClient for dealers. It then hands the response to
 * parseAndPackage, which turns the body into an event parameter map. A BadRequestException still
 * carries a response, so that body is parsed as well. Every caught failure becomes an error map,
 * and run ends by sending whichever map it holds under the event chosen in the constructor.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.search;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.BadRequestException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchParameter;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;
import uk.co.zalbezo.androidconsumersearch.domain.search.options.SearchOptions;
import uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels.SearchChannelFactory;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.DealerListJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.parser.parsed.ParsedDealers;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask;

/**
 * Sends the server request to load dealers for the given search, and passes to the
 * DealerListJsonParser for parsing.
 */
public class GetDealersTask extends HighPriorityTask {

	public final boolean withContactDetails;
	public final SearchCriteria searchCriteria;
	public final CwsClient cwsClient;

	public GetDealersTask(ProxyMessenger messenger, CwsClient cwsClient, SearchCriteria searchCriteria, boolean withContactDetails,
                          boolean isNearbyDealers){
		// Nearby-dealer lookups report MORE_DEALERS_RETRIEVED and all others DEALERS_RETRIEVED;
		// the event is fixed here for the task's lifetime.
		super((isNearbyDealers ? SystemEvent.MORE_DEALERS_RETRIEVED : SystemEvent.DEALERS_RETRIEVED), messenger);
		this.cwsClient = cwsClient;
		this.searchCriteria = searchCriteria;
		this.withContactDetails = withContactDetails;
	}

	/**
	 * Mutates the caller's SearchCriteria object directly, so any other holder of the same
	 * criteria sees the added parameters after the call.
	 */
	private ZalbezoHttpResponse doServerCall() throws NetworkCommunicationException, ParseException {
		// add an empty parameter for every user visible refinement the criteria does not carry yet
		for (SearchRefinement refinement : SearchChannelFactory.INSTANCE
				.forNavigationRoute(searchCriteria.getNavigationRoute()).getAllUserVisibleFacets()) {
			// Only refinements that are absent get a blank parameter, so values the user already
			// set are left untouched.
			if (!searchCriteria.hasSearchParameter(refinement)) {
				SearchParameter extraParameter =
						GetTaskHelper.getSearchParameterForSearchFormType(refinement.getSearchFormType());
				searchCriteria.addRefinement(refinement, extraParameter);
			}
		}

		// May not be carried in the criteria if not used.
		if (!searchCriteria.hasMake()) {
			searchCriteria.refinementHasBeenModifiedOrCleared(SearchRefinement.MAKE);
		}

		return cwsClient.getDealers(searchCriteria, withContactDetails);
	}

	private Map parseAndPackage(ZalbezoHttpResponse response)
			throws CwsErrorResponseException, ParseAndPackageException {
		// The parser is given the request criteria.
		DealerListJsonParser parser = new DealerListJsonParser(searchCriteria);
		InputStream is = null;
		ParsedDealers parsedDealers;

		try {
			is = response.getInputStream();
			parsedDealers = parser.parse(is);
		} catch (IOException | JsonSyntaxException e) {
			// IO and JSON syntax failures are folded into one exception with no cause attached.
			throw new ParseAndPackageException();
		} finally {
			// Runs on success and on failure; is is still null if getInputStream threw, and
			// commons-io closeQuietly accepts null.
			IOUtils.closeQuietly(is);
		}

		// package up the returned data
		Map eventParams = new HashMap();
        // The contact details list is only added when they were requested, whereas SEARCH_OPTIONS
        // is always added and carries null sort information.
        if (withContactDetails) {
            eventParams.put(EventKey.NETWORK_RESULT, parsedDealers.getDealerContactDetailsList());
        }
		eventParams.put(EventKey.SEARCH_OPTIONS, new SearchOptions(parsedDealers.getSearchCriteria(), null));

		return eventParams;
	}

	@Override
	public final void run() {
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
		} catch (NetworkCommunicationException nce) {
			// Passes false for the flag that the search-results task fills from its SEO setting.
			eventParams = createErrorMessage(nce, false);
		} catch (CwsErrorResponseException | ParseAndPackageException | ParseException pe) {
			eventParams = createErrorMessage(pe);
		}
		// Reached after every handled outcome, so each run that ends without an uncaught exception
		// sends exactly one message.
		sendMessage(eventParams);
	}
}
