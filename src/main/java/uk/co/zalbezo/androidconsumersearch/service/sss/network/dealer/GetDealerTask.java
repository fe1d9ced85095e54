/*
 * Retrieves one dealer's contact details and packages them under EventKey.DEALER. doServerCall
 * sends the dealer id together with the location taken from the search criteria. parseAndPackage
 * reads the response with an injected DealerJsonParser. All four collaborators are final and set
 * only in the constructor. Read errors and JSON syntax errors are turned into
 * ParseAndPackageException, with the stream closed in every case.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.dealer;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.DealerJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask;

/**
 * NetworkTask to obtain dealer from CWS
 */
public class GetDealerTask extends HighPriorityNetworkTask
{
    public final CwsClient client;
    public final String dealerId;
    public final DealerJsonParser parser;
    /**
     * Used only for its location, which goes to the server with the dealer id; it must be non-null
     * when doServerCall runs.
     */
    public final SearchCriteria criteria;


    public GetDealerTask(final ProxyMessenger proxyMessenger, final CwsClient client, final String dealerId, final DealerJsonParser parser, final SearchCriteria criteria)
    {
        super(SystemEvent.DEALER_RETRIEVED, proxyMessenger);
        this.client = client;
        this.dealerId = dealerId;
        this.parser = parser;
        this.criteria = criteria;
    }

    @Override
    public ZalbezoHttpResponse doServerCall()
    {
        return client.getDealer(dealerId, criteria.getLocation());
    }

    @Override
    public Map<EventKey, Object> parseAndPackage(ZalbezoHttpResponse response) throws CwsErrorResponseException, ParseAndPackageException
    {

        // Starts as null so the finally block can run even if getInputStream throws;
        // IOUtils.closeQuietly does nothing for null.
        InputStream stream = null;
        DealerContactDetails dealerDetails;
        try
        {
            stream = response.getInputStream();
            dealerDetails = parser.parse(stream);
        }
        catch (IOException|JsonSyntaxException exception)
        {
            throw new ParseAndPackageException();
        }
        finally
        {
            IOUtils.closeQuietly(stream);
        }

        // The details are wrapped into the event map by EventBus rather than placed in a map built
        // here.
        return EventBus.createEventParam(EventKey.DEALER, dealerDetails);
    }

}
