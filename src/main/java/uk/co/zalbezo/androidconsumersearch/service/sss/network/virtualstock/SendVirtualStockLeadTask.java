/*
 * Serialises a new car lead request to JSON with Gson, posts it through the client and reports the
 * outcome as one message under the VIRTUAL_STOCK_LEAD_SENT event. A successful send leaves the
 * message map empty. A bad-request response has its body read, and non-blank text is passed back
 * as the network error itself. Any other failure, or a blank or unreadable body, produces an error
 * message from the base class.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.virtualstock;

import com.google.gson.Gson;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.BadRequestException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.virtualstock.json.NewCarLeadRequest;

/**
 * Submits a new car lead for Virtual Stock.
 */
public class SendVirtualStockLeadTask extends HighPriorityTask {
  private final CwsClient cwsClient;
  private final NewCarLeadRequest leadRequest;

  public SendVirtualStockLeadTask(final CwsClient cwsClient, final NewCarLeadRequest leadRequest,
                                  final ProxyMessenger proxyMessenger) {
    super(SystemEvent.VIRTUAL_STOCK_LEAD_SENT, proxyMessenger);
    this.cwsClient = cwsClient;
    this.leadRequest = leadRequest;
  }

  @Override
  public void run() {
    Map<EventKey, Object> message = new HashMap<>();
    InputStream errorInputStream = null;
    // Set only when a BadRequestException carries a response whose body can be read.
    String errorBody = null;

    try {
      // Serialisation happens at run time, so the JSON reflects leadRequest's fields when the task
      // runs, not when it was built.
      String json = new Gson().toJson(leadRequest);
      cwsClient.sendVirtualStockLead(json);
    } catch (BadRequestException badRequestException) {
      try {
        errorInputStream = badRequestException.getResponse().getInputStream();
        errorBody = IOUtils.toString(errorInputStream);
      } catch (Exception ioe) {
        message = createErrorMessage(new CwsErrorResponseException());
      }

      // For example, a body of "  " is blank and falls back to the exception-based message, while
      // a body of "invalid postcode" is sent unchanged under NETWORK_ERROR.
      if (StringUtils.isNotBlank(errorBody)) {
        message.put(EventKey.NETWORK_ERROR, errorBody);
      } else {
        message = createErrorMessage(badRequestException);
      }
    } catch (CwsErrorResponseException | NetworkCommunicationException e) {
      message = createErrorMessage(e);
    } finally {
      // The stream is null unless a bad-request response was opened, and closeQuietly ignores
      // null.
      IOUtils.closeQuietly(errorInputStream);
    }

    sendMessage(message);
  }
}
