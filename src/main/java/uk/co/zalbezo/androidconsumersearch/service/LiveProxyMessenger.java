/*
 * Packs a system event and its optional parameter map into an Android Message and sends it through
 * a Messenger backed by a ProxyHandler, which passes the pair to the EventBus on that handler's
 * Looper thread. Each instance, whether made by obtain or the constructor, gets its own handler
 * and messenger.
 */
package uk.co.zalbezo.androidconsumersearch.service;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;

public class LiveProxyMessenger implements ProxyMessenger {

    public final Messenger messenger;

    public static ProxyMessenger obtain(EventBus eventBus) {
        return new LiveProxyMessenger(eventBus);
    }

    public LiveProxyMessenger(EventBus eventBus) {
        ProxyHandler proxyHandler = new ProxyHandler(eventBus);
        messenger = new Messenger(proxyHandler);
    }

    @Override
    public void sendMessage(SystemEvent event) {
        // No parameters are sent as a null map, which the event bus accepts.
        sendMessage(null, event);
    }

    @Override
    public void sendMessage(Map<EventKey, Object> params, SystemEvent event) {
        // A null event is dropped silently, so nothing reaches the bus.
        if (event != null) {
            Message msg = Message.obtain();
            // A one-entry map keyed by the event carries both event and params in msg.obj, the
            // shape ProxyHandler casts back to.
            Map<SystemEvent, Map<EventKey, Object>> msgMap = new HashMap<>();
            msgMap.put(event, params);
            msg.obj = msgMap;
            try {
                messenger.send(msg);
            } catch (RemoteException exception) {
                LogFactory.e("Can't do much about remote exception. No response will be sent", exception);
            }
        }
    }
}
