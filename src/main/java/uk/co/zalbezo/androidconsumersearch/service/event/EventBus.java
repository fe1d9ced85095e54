package uk.co.zalbezo.androidconsumersearch.service.event;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;

/**
 * Global event bus implementation
 * This should allow for an easy way to create event links without having to wrap intents
 * with {@link android.content.Intent#putExtra(String, Object)} calls and resolving into
 * {@link android.content.Intent#getExtras()}.
 * Events may be intercepted by the {@link uk.co.zalbezo.androidconsumersearch.service.event.EventInterceptor}
 * before they reach the listeners.
 * The eventbus can send any object out, but for reference to the object needing, it
 * is recommended to create the values as an {@link java.lang.Object} for the event key
 */
public class EventBus {

    /**
     * Filled in the constructor with one queue per SystemEvent, so get never returns null for a
     * known event.
     */
    public final Map<SystemEvent, ConcurrentLinkedQueue<SystemEventHandler>> handlersByEvent;
    /**
     * Holds single-activation handlers seen during one dispatch; they are removed only after all
     * handlers have run.
     */
    public final Set<SingleActivationEventListener> singleActivationListeners;
    public final EventInterceptor interceptor;

    /**
     * There is no param here, therefore just pass onto
     * {@link EventBus#activateSystemEvent(uk.co.zalbezo.androidconsumersearch.domain.SystemEvent, java.util.Map)}
     * with a null parameter argument being passed on
     *
     * @param event to be triggered
     */
    public void activateSystemEvent(SystemEvent event) {
        activateSystemEvent(event, null);
    }

    /**
     * Call all the registered listeners in a queue
     *
     * @param event to be activated
     * @param param parameter to resolve for the event and listener
     */
    public void activateSystemEvent(SystemEvent event, Map<EventKey, Object> param) {
        // An intercepted event is not given to its own handlers here; the interceptor decides if
        // and when it is fired again.
        if (interceptor.shouldIntercept(event, param)) {
            interceptor.eventIntercept(this, event, param);
        } else {
            final ConcurrentLinkedQueue<SystemEventHandler> uiEventHandlers = handlersByEvent.get(event);
            // The queue allows safe iteration while handlers register or remove listeners during
            // onEvent.
            for (SystemEventHandler uiEventHandler : uiEventHandlers) {
                uiEventHandler.onEvent(event, param);
                if (uiEventHandler instanceof SingleActivationEventListener) {
                    singleActivationListeners.add((SingleActivationEventListener) uiEventHandler);
                }
            }

            if (!singleActivationListeners.isEmpty()) {
                // Removal is by the listener's full event list, so a single-activation listener is
                // dropped from every event it listens for, not just this one.
                for (SingleActivationEventListener singleActivationListener : singleActivationListeners) {
                    removeEventListener(singleActivationListener);
                }
                singleActivationListeners.clear();
            }
        }
    }

    /**
     * Creates a param map for key {@link EventKey} and a param
     *
     * @param key   identifier to pull from the map
     * @param param param to be send through to be used
     * @return Map with param created
     */
    public static Map<EventKey, Object> createEventParam(EventKey key, Object param) {
        final Map<EventKey, Object> params = new HashMap<EventKey, Object>();
        params.put(key, param);
        return params;
    }

    /**
     * Returns a type given from the param map
     *
     * @param key   for object to be resolved
     * @param param map to be used
     * @return object which has been resolved
     */
    public static <T> T getParameter(EventKey key, Map<EventKey, Object> param) {
        T closureParam = null;
        if (param != null && param.containsKey(key)) {
            // Unchecked cast: a value of the wrong type fails only where the caller assigns it.
            closureParam = (T) param.get(key);
        }

        return closureParam;
    }

    /**
     * Register a single event listener for an event
     * This allows for attaching simple listeners that only care about the event going on in a flow
     *
     * @param eventName to set the listener on
     * @param listener  which is to be notified when event is received
     */
    public void registerEventListener(SystemEvent eventName, SystemEventHandler listener) {
        final ConcurrentLinkedQueue<SystemEventHandler> uiEventHandlers = handlersByEvent.get(eventName);
        Class<? extends SystemEventHandler> registerListenerClass = listener.getClass();

        Iterator<SystemEventHandler> uiIter = uiEventHandlers.iterator();
        while (uiIter.hasNext()) {
            SystemEventHandler handler = uiIter.next();
            // When the new listener disallows multiples, only the first existing handler of its
            // class is replaced; the class check uses the new listener's exact class, so
            // subclasses of it also match.
            if (registerListenerClass.isInstance(handler) && !listener.allowMultipleListeners()) {
                uiIter.remove();
                break;
            }
        }

        // Stops the same instance being added twice when multiples are allowed.
        if (!uiEventHandlers.contains(listener)) {
            uiEventHandlers.add(listener);
        }
    }

    /**
     * Register with the bus for any events that are interested.
     * This listener will register for all the events that are interested,
     * these could be single events or a collection
     *
     * @param listener which has set the events to listen to and call back on for notifications
     */
    public void registerEventListener(SystemEventListener listener) {
        final Collection<SystemEvent> eventsToListenFor = listener.getEventsToListenFor();
        // A listener that returns null events is simply not registered.
        if (eventsToListenFor != null) {
            for (SystemEvent eventToListenFor : eventsToListenFor) {
                registerEventListener(eventToListenFor, listener);
            }
        }
    }

    /**
     * For a particular event, remove the given listener from this event bus
     *
     * @param eventName to remove the listener for
     * @param listener  to remove
     */
    public void removeEventListener(SystemEvent eventName, SystemEventHandler listener) {
        final ConcurrentLinkedQueue<SystemEventHandler> uiEventHandlers = handlersByEvent.get(eventName);
        // Removing a listener that is not present does nothing.
        uiEventHandlers.remove(listener);
    }

    /**
     * For an event listener which includes the events and the handler which will be called, this will
     * remove the listener for all events set on it.
     *
     * @param listener which is registered and has its callback for each of the events specified.
     */
    public void removeEventListener(SystemEventListener listener) {
        final Collection<SystemEvent> eventsToListenFor = listener.getEventsToListenFor();
        if (eventsToListenFor != null) {
            for (SystemEvent eventToListenFor : eventsToListenFor) {
                removeEventListener(eventToListenFor, listener);
            }
        }
    }

    public EventBus(EventInterceptor interceptor) {
        this.interceptor = interceptor;

        // Every event gets a queue up front, so registration and dispatch never need a null check.
        handlersByEvent = new HashMap<SystemEvent, ConcurrentLinkedQueue<SystemEventHandler>>();
        singleActivationListeners = new HashSet<SingleActivationEventListener>();
        for (SystemEvent systemEvent : SystemEvent.values()) {
            handlersByEvent.put(systemEvent, new ConcurrentLinkedQueue<SystemEventHandler>());
        }
    }

    /**
     * For a particular system event, find if no one has registered for it
     *
     * @param event                  for which for this to check the listeners
     * @param classListenerToSearch  class to search for
     * @return true if the class of a listener is not present in the list of listeners
     */
    public boolean hasNoListenerRegistered(SystemEvent event, Class<? extends SystemEventHandler> classListenerToSearch) {
        boolean hasNoListener = true;
        final ConcurrentLinkedQueue<SystemEventHandler> handlers = handlersByEvent.get(event);
        for (SystemEventHandler handler : handlers) {
            // Matches subclasses as well as the exact class.
            if (classListenerToSearch.isInstance(handler)) {
                hasNoListener = false;
                break;
            }
        }

        return hasNoListener;
    }
}
