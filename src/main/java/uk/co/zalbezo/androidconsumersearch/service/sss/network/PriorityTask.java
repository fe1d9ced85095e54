/*
 * Base for queued work. Each task holds the SystemEvent it answers and a ProxyMessenger that
 * receives its results, and it runs as a Callable whose call delegates to run. Subclasses give the
 * priority level and do the work in run. The helpers turn exceptions into EventKey parameter maps
 * and send them tagged with the task's event; every send is skipped when messenger is null.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsSecurityException;
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException;
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.CWSErrorJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.sss.TaskKey;

public abstract class PriorityTask implements Callable<Boolean> {

    /**
     * Used as the event for result messages, and placed inside the offline notice so its receiver
     * knows which request failed.
     */
    public SystemEvent event;
    public ProxyMessenger messenger;

    public PriorityTask(SystemEvent event, ProxyMessenger messenger) {
        this.event = event;
        this.messenger = messenger;
    }

    public abstract int getPriority();

    /**
     * Null by default; only subclasses that override this supply a key.
     */
    public TaskKey getTaskKey() {
        return null;
    }

    @Override
    public Boolean call() throws IOException {
        // Returns true whenever run finishes; failures propagate as exceptions rather than a false
        // result.
        run();
        return true;
    }

    public abstract void run() throws IOException;

    public Map<EventKey, Object> createErrorMessage(Throwable throwable) {
        LogFactory.e("Error with task: " + this, throwable);
        return createErrorParams(throwable, false);
    }

    /**
     * For the OFFLINE type, this sends an extra NETWORK_OFFLINE message carrying the event and
     * this task, then still returns the error params, so the caller also sends an error on the
     * task's own event.
     */
    public Map<EventKey, Object> createErrorMessage(NetworkCommunicationException throwable, boolean fromDeeplink) {
        if (throwable.getType() == NetworkCommunicationException.NetworkCommunicationExceptionType.OFFLINE) {
            if (messenger != null) {
                Map<EventKey, Object> params = new HashMap<>();
                params.put(EventKey.SYSTEM_EVENT, event);
                params.put(EventKey.TASK, this);
                messenger.sendMessage(params, SystemEvent.NETWORK_OFFLINE);
            }
        }
        return createErrorParams(throwable, fromDeeplink);
    }

    public Map<EventKey, Object> createErrorParams(Throwable throwable, boolean fromDeeplink) {
        final Map<EventKey, Object> params = new HashMap<>();
        // The value is the exception message, which can be null, so receivers cannot rely on text
        // being present.
        params.put(EventKey.NETWORK_ERROR, throwable.getMessage());
        if (fromDeeplink) {
            // The key is added only when the flag is true; otherwise it is absent rather than
            // false.
            params.put(EventKey.FROM_DEEP_LINK, true);
        }
        return params;
    }

    public void sendMessage(Map<EventKey, Object> params) {
        if (messenger != null) {
            messenger.sendMessage(params, event);
        }
    }

    /**
     * Sends SECURITY_EXCEPTION only when the body parses to a non-blank error message. Any
     * exception, including one from a null response, is logged as non-fatal instead of propagated,
     * and the stream is closed in every case.
     */
    public void showSecurityMessage(CwsSecurityException cwsSecurityException){

        final ZalbezoHttpResponse response = cwsSecurityException.getNetworkResponse();
        InputStream inputStream = null;

        try{
            inputStream = response.getInputStream();
            if (inputStream !=null && messenger != null) {

                final String error = IOUtils.toString(inputStream, "UTF-8");

                final CWSErrorJsonParser errorJsonParser = new CWSErrorJsonParser();
                final String errorMessage = errorJsonParser.parseError(error);
                if (StringUtils.isNotBlank(errorMessage)) {

                    messenger.sendMessage(EventBus.createEventParam(EventKey.NETWORK_ERROR, errorMessage),
                            SystemEvent.SECURITY_EXCEPTION);
                }
            }

        }catch (Exception e){
            LogFactory.crashlyticsNonFatal(e);
        } finally {
            IOUtils.closeQuietly(inputStream);
        }
    }

}
