package uk.co.zalbezo.androidconsumersearch.service.parser.json;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetailsList;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonDealer;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonDealerResults;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonResults;
import uk.co.zalbezo.androidconsumersearch.service.parser.parsed.ParsedDealers;

/**
 * Parses the CWS "find dealers" Json response.
 */
public class DealerListJsonParser extends SearchOptionsJsonParser<GsonDealer> {
    public final Gson gson = new Gson();
    public final DealerJsonParser dealerParser;
    /**
     * Mutable; each parse call replaces it with the criteria built from the response, and a later
     * call builds from that result.
     */
    public SearchCriteria searchCriteria;

    /**
     * Constructs the parser to handle parsing without any specific a priori
     * {@link SearchCriteria} information provided at construction time.
     */
    public DealerListJsonParser() {
        dealerParser = new DealerJsonParser();
    }

    /**
     * Constructs the parser to handle parsing that has a specific a priori
     * {@link SearchCriteria} provided at construction time.  This search criteria
     * will be used as the basis for populating the search criteria generated in
     * #parse(InputStream).
     */
    public DealerListJsonParser(final SearchCriteria searchCriteria) {
        this.searchCriteria = searchCriteria;
        dealerParser = new DealerJsonParser();
    }

    public DealerContactDetails getDealerContactDetails(final GsonDealer dealerFromJson) {
        return dealerParser.convertGsonDealer(dealerFromJson);
    }

    /**
     * Converts all the leaf nodes to a list of {@link DealerContactDetails}.
     */
    public final DealerContactDetailsList toContactDetailsList(GsonDealerResults results) {
        List<DealerContactDetails> contactDetailsList = new ArrayList<>();

        if (results.getEmbedded() != null) {
            for (GsonDealer dealerFromJson : results.getEmbedded().getResults()) {
                contactDetailsList.add(getDealerContactDetails(dealerFromJson));
            }
        }

        return new DealerContactDetailsList(contactDetailsList);
    }

    public ParsedDealers parse(InputStream inputStream) throws IOException, CwsErrorResponseException {
        final String response = IOUtils.toString(inputStream, "UTF-8");
        // Gson returns null for an empty body, which makes the next line throw
        // NullPointerException.
        final GsonDealerResults results = gson.fromJson(response, GsonDealerResults.class);

        final List<String> errors = results.getErrors();

        if ((errors != null) && !errors.isEmpty()) {
            // Only the first error message is carried into the exception.
            throw new CwsErrorResponseException(errors.get(0));
        }

        // Search criteria are rebuilt even when there are no results.
        searchCriteria = buildSearchCriteria(results, searchCriteria);

        DealerContactDetailsList contactDetailsList;
        final GsonResults.Embedded<GsonDealer> embedded = results.getEmbedded();

        // Paginator and total are only set when at least one dealer came back; otherwise an empty
        // list with default paging is returned. getResults() is assumed non-null when embedded is
        // present.
        if ((embedded != null) && (embedded.getResults().size() > 0)) {
            contactDetailsList = toContactDetailsList(results);
            contactDetailsList.setPaginator(SearchResultsJsonParser.toPaginator(results.getPage()));
            contactDetailsList.setTotalNumberOfMatchingResults(results.getPage().getTotalElements());
        } else {
            contactDetailsList = new DealerContactDetailsList();
        }

        return new ParsedDealers(searchCriteria, contactDetailsList);
    }
}
