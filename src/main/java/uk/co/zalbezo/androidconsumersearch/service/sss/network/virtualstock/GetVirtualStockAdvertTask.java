/*
 * Fetches one virtual stock advert through the client, parses the response body into a
 * VirtualStockAdvert and reports the outcome as a single message under the VIRTUAL_STOCK_RETRIEVED
 * event. The constructor only stores its arguments, and no network work happens until run is
 * called. run fills a key/value map with one of three things: the advert, a "No longer available"
 * network error, or the base class's error message. It then closes the response stream and sends
 * the map.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.virtualstock;

import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.ResourceMissingException;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.virtualstock.VirtualStockAdvert;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.VirtualStockAdvertJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask;

/**
 * Retrieves an advert using the virtual stock ID
 */
public class GetVirtualStockAdvertTask extends HighPriorityTask {
  private final VirtualStockAdvertJsonParser parser;
  private final SearchCriteria searchCriteria;
  private CwsClient client;
  private String advertId;

  public GetVirtualStockAdvertTask(final CwsClient client, final String advertId,
                                   final SearchCriteria searchCriteria, final ProxyMessenger proxyMessenger,
                                   final VirtualStockAdvertJsonParser parser) {
    super(SystemEvent.VIRTUAL_STOCK_RETRIEVED, proxyMessenger);
    this.client = client;
    this.advertId = advertId;
    this.searchCriteria = searchCriteria;
    this.parser = parser;
  }

  @Override
  public void run() {
    // The message starts empty. The generic error path replaces it entirely, while the
    // missing-resource path adds to this original map.
    Map<EventKey, Object> message = new HashMap<>();
    // Declared outside the try so the finally block can close it. It stays null if getVirtualStock
    // throws, and closeQuietly accepts a null stream.
    InputStream responseInputStream = null;

    try {
      responseInputStream = client.getVirtualStock(advertId, searchCriteria).getInputStream();
      VirtualStockAdvert virtualStockAdvert = parser.parse(responseInputStream);
      message.put(EventKey.VIRTUAL_STOCK_ADVERT, virtualStockAdvert);
    } catch (ResourceMissingException exception) {
      // A missing advert is reported as a readable error entry in the same map instead of going
      // through createErrorMessage.
      message.put(EventKey.NETWORK_ERROR, "No longer available");
    } catch (IOException | JsonSyntaxException | CwsErrorResponseException | NetworkCommunicationException e) {
      message = createErrorMessage(e);
    } finally {
      // Closing in finally releases the stream whether parsing succeeds or throws. Any failure
      // while closing is swallowed, so it cannot replace the result.
      IOUtils.closeQuietly(responseInputStream);
    }

    // One message is sent on each handled path. An exception of any type not caught above still
    // closes the stream but propagates before this send.
    sendMessage(message);
  }
}
