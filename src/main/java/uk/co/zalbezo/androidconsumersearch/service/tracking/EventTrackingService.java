/*
 * Listens for system events and turns each one into tracking calls that run off the calling
 * thread. The constructor groups every supplied track under the event it reports through addTrack.
 * For each incoming event, the service first updates the view origin if the event is one of four
 * result events. It then builds one task per registered track and routes it by tracking type to
 * either the Snowplow/Firebase delegate or the ODS delegate, submitting it to the executor. The
 * task calls trackEvent on the executor thread and forwards only non-null results to its delegate.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.LowPriorityTask;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrackBuilder;

public class EventTrackingService implements SystemEventListener {

    /**
     * Keyed by event, with tracks kept in the order addTrack received them; later addTrack calls
     * affect both dispatch and getEventsToListenFor.
     */
    public final Map<SystemEvent, List<EventTrack>> trackersByEvent;
    public final TrackerDelegate<TrackingItem> trackingItemDelegate;
    public final TrackerDelegate<ODSTrackBuilder> odsTrackingDelegate;
    public final ThreadPoolExecutor executor;
    /**
     * These events are listened for even when no track is registered for them, so the view origin
     * is still updated.
     */
    public static final List<SystemEvent> viewOriginEvents = Arrays.asList(SystemEvent.SEARCH_RESULTS_RETRIEVED, SystemEvent.DEALER_SEARCH_RESULTS_RETRIEVED, SystemEvent.DEALERS_RETRIEVED, SystemEvent.SAVED_VEHICLES_RETRIEVED);


    public EventTrackingService(Collection<EventTrack> trackers,
                                TrackerDelegate<TrackingItem> snowplowTrackingDelegate,
                                TrackerDelegate<ODSTrackBuilder> odsTrackingDelegate,
                                ThreadPoolExecutor executor) {
        this.trackingItemDelegate = snowplowTrackingDelegate;
        this.odsTrackingDelegate = odsTrackingDelegate;
        this.executor = executor;
        this.trackersByEvent = new HashMap<>();
        for (EventTrack eventTrack : trackers) {
            addTrack(eventTrack);
        }
    }

    /**
     * The first track for an event creates a one-slot list; further tracks for the same event are
     * appended rather than replacing it.
     */
    public final void addTrack(EventTrack track) {
        SystemEvent event = track.getEventToTrack();

        if (trackersByEvent.containsKey(event)) {
            trackersByEvent.get(event).add(track);
        } else {
            List<EventTrack> eventTracks = new ArrayList<>(1);
            eventTracks.add(track);

            trackersByEvent.put(event, eventTracks);
        }
    }

    @Override
    public boolean allowMultipleListeners() {
        return false;
    }

    @Override
    public Collection<SystemEvent> getEventsToListenFor() {
        // Copies the key set, so adding viewOriginEvents does not alter the map, and the union
        // contains no duplicates.
        Set<SystemEvent> systemEvents = new HashSet<>(trackersByEvent.keySet());
        systemEvents.addAll(viewOriginEvents);
        return systemEvents;
    }

    @Override
    public void onEvent(SystemEvent systemEvent, Map<EventKey, Object> eventParams) {
        // The view origin is updated synchronously and before any track task is queued.
        if (viewOriginEvents.contains(systemEvent)) {
            TrackingUtil.updateViewOrigin(systemEvent);
        }
        if (trackersByEvent.keySet().contains(systemEvent)) {
            List<EventTrack> eventTracks = trackersByEvent.get(systemEvent);
            for (EventTrack eventTrack : eventTracks) {
                // Each track yields at most one task. Tracking types other than the two handled
                // produce none.
                List<TrackEventTask> tasksToPerform = new ArrayList<>();
                switch (eventTrack.getTrackingType()) {
                    case SNOWPLOW_FIREBASE:
                        tasksToPerform.add(new TrackEventTask(eventTrack, eventParams, trackingItemDelegate));
                        break;
                    case ODS:
                        // An ODS track is skipped entirely, without calling trackEvent, when the
                        // event carries no ODS_TRACK_DATA.
                        if (eventParams.containsKey(EventKey.ODS_TRACK_DATA)) {
                            tasksToPerform.add(new TrackEventTask(eventTrack, eventParams, odsTrackingDelegate));
                        }
                        break;
                    default:
                        break;
                }
                for (TrackEventTask trackEventTask : tasksToPerform) {
                    // Tasks run asynchronously, and every task for this event receives the same
                    // eventParams map object.
                    executor.submit(trackEventTask);
                }
            }
        }
    }

    /**
     * Generic class to track the execution of the track method with the event bus parameters
     *
     * @param <T> The type of object to pass by a designated delegate
     */
    public static class TrackEventTask<T> extends LowPriorityTask {

        public final EventTrack<T> track;
        public final Map<EventKey, Object> eventParams;
        public final TrackerDelegate<T> delegate;

        public TrackEventTask(EventTrack<T> track, Map<EventKey, Object> eventParams, TrackerDelegate<T> delegate) {
            super(null, null);
            this.track = track;
            this.eventParams = eventParams;
            this.delegate = delegate;
        }

        @Override
        public void run() {
            // A null result means the track chose not to report this event, so the delegate is not
            // called.
            T result = track.trackEvent(eventParams);
            if (result != null) {
                delegate.track(result);
            }
        }
    }
}
