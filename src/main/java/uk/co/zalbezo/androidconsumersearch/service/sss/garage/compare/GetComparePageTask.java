/*
 * Fetches a comparison page for a list of vehicle ids at a search location and hands it back as
 * the network result. doServerCall makes the request through the client, then parseAndPackage
 * turns the response body into a ComparePage. The parsed page is kept in a field, so later
 * packaging on the same task reuses it instead of reading a response again.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.garage.compare;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException;
import uk.co.zalbezo.androidconsumersearch.domain.garage.compare.ComparePage;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.ComparePageJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask;

public class GetComparePageTask extends HighPriorityNetworkTask {

    /**
     * Cws client
     */
    public final CwsClient cwsClient;

    /**
     * Vehicles to request Comparison Results
     */
    public final List vehicleIds;

    /**
     * Search Location
     */
    public final SearchLocation searchLocation;

    /**
     * Json parser
     */
    public final ComparePageJsonParser parser;

    /**
     * Compare page response
     */
    public ComparePage comparePage;

    /**
     * Constructor
     *
     * @param cwsClient      - The client.
     * @param vehicleIds     - Vehicles to request Comparison Results
     * @param searchLocation - Search Location
     * @param parser         - Compare Page Parser
     * @param proxy          - Proxy object
     */
    public GetComparePageTask(final CwsClient cwsClient, final List<String> vehicleIds,
                              final SearchLocation searchLocation,
                              final ComparePageJsonParser parser,
                              final ProxyMessenger proxy) {
        // COMPARISON_RETRIEVED and the proxy go to the base network task along with this task's
        // result.
        super(SystemEvent.COMPARISON_RETRIEVED, proxy);

        this.cwsClient = cwsClient;
        this.vehicleIds = vehicleIds;
        this.searchLocation = searchLocation;
        this.parser = parser;
    }

    @Override
    public ZalbezoHttpResponse doServerCall() {
        return cwsClient.getComparePage(vehicleIds, searchLocation);
    }

    @Override
    public Map<EventKey, Object> parseAndPackage(ZalbezoHttpResponse response) throws CwsErrorResponseException, ParseAndPackageException {

        // Parsing only happens while no page is held, so a second call returns the first page and
        // ignores the response it was given.
        if (comparePage == null) {
            InputStream is = null;

            try {
                is = response.getInputStream();
                comparePage = parser.parse(is);
            } catch (JsonSyntaxException | IOException e) {
                LogFactory.e("GetComparePageTask parseAndPackage", e);
                throw new ParseAndPackageException();
            } finally {
                // closeQuietly skips a null stream and ignores close errors, so this is fine even
                // when getInputStream threw before is was set.
                IOUtils.closeQuietly(is);
            }
        }

        // The page, cached or newly parsed, is packaged under EventKey.NETWORK_RESULT.
        return EventBus.createEventParam(EventKey.NETWORK_RESULT, comparePage);
    }
}
