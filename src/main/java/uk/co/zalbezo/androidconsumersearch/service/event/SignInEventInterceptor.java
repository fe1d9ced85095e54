package uk.co.zalbezo.androidconsumersearch.service.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import org.apache.commons.lang3.BooleanUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.koin.java.KoinJavaComponent;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorAction;
import uk.co.zalbezo.androidconsumersearch.service.PreferencesProvider;

/**
 * Basic event interceptor which sends the user through to the sign in process.
 * If the event does not complete successfully, then the event should not fire.
 */
public class SignInEventInterceptor implements EventInterceptor {

    public final PreferencesProvider preferencesProvider;

    public SignInEventInterceptor(PreferencesProvider preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Decides whether an event needs the user to sign in (or set up two-factor authentication)
     * before it can be fired.
     *
     * @param event system event signing in and if required
     * @param param parameter required for the system event which is to be happening
     * @return boolean if the event should be intercepted.
     */
    @Override
    public boolean shouldIntercept(SystemEvent event, Map<EventKey, Object> param) {
        // Intercepts only events that need sign-in, and then only when the user is logged out, a
        // soft challenge is asked for, or a two-factor set-up is still needed.
        return event.isSignInRequired() &&
                (!this.preferencesProvider.getApplicationPreferences().isUserLoggedIn() ||
                        (param != null && BooleanUtils.isTrue((Boolean) param.getOrDefault(EventKey.IS_SIGN_IN_SOFT_CHALLENGE, Boolean.FALSE))) ||
                        (param != null && requiresTwoFactorSetUp(param)));
    }

    /**
     * Checks whether the two-factor action requires a set-up that is not yet available
     *
     * @param param which has set on the eventKey of TWO_FACTOR_ACTION
     */
    public final boolean requiresTwoFactorSetUp(@NotNull Map<EventKey, Object> param) {
        TwoFactorAction twoFactorAction = (TwoFactorAction) param.get(EventKey.TWO_FACTOR_ACTION);
        if (twoFactorAction != null) {
            boolean isTwoFactorAvailable = preferencesProvider.getApplicationPreferences().isTwoFactorAvailable();
            // NONE never needs set-up; any other action needs it only while two-factor is not yet
            // available.
            return twoFactorAction != TwoFactorAction.NONE && !isTwoFactorAvailable;
        }

        return false;
    }

    /**
     * Based on some action being performed by a user and a request to sign them in has been requested, send a request for the sign in
     * and if they sign in successfully, then launch the system event.
     *
     * @param eventBus    which has thrown this event action
     * @param systemEvent that was requested to be actuated
     * @param param       for the system event
     */
    @Override
    public void eventIntercept(@NotNull EventBus eventBus, @NotNull SystemEvent systemEvent, @Nullable Map<EventKey, Object> param) {
        Map<EventKey, Object> eventParam;
        if (param == null) {
            eventParam = new HashMap<EventKey, Object>();
        } else {
            eventParam = param;
        }
        // A non-null param map is changed in place, so the caller's map also gains SYSTEM_EVENT.
        eventParam.put(EventKey.SYSTEM_EVENT, systemEvent);

        // Registered before launching sign-in so the completion event cannot be missed; it
        // replaces any earlier pending SignInCompletedListener.
        registerSignInListener(systemEvent, eventParam, eventBus);

        TwoFactorAction twoFactorAction = (TwoFactorAction) eventParam.get(EventKey.TWO_FACTOR_ACTION);
        boolean isTwoFactorAvailable = preferencesProvider.getApplicationPreferences().isTwoFactorAvailable();
        // Sign-in comes before two-factor set-up; set-up is launched directly only for a user who
        // is already logged in.
        if (!preferencesProvider.getApplicationPreferences().isUserLoggedIn() || BooleanUtils.isTrue((Boolean) eventParam.getOrDefault(EventKey.IS_SIGN_IN_SOFT_CHALLENGE, Boolean.FALSE))) {
            eventBus.activateSystemEvent(SystemEvent.LAUNCH_SIGN_IN_ACTIVITY, eventParam);
        } else if (twoFactorAction != null && twoFactorAction != TwoFactorAction.NONE && !isTwoFactorAvailable) {
            launchSetUp2faActivity(eventBus, eventParam, twoFactorAction);
        }
    }

    public final void registerSignInListener(SystemEvent systemEvent, final Map<EventKey, Object> param, EventBus eventBus) {
        final SignInCompletedListener signInCompletedListener = new SignInCompletedListener(systemEvent, param, eventBus);

        eventBus.registerEventListener(signInCompletedListener);
    }

    /**
     * Starts the two-factor set-up for the given action
     *
     * @param paramToSend parameters passed on to the set-up screen
     */
    public static void startTwoFactorSetUp(@NotNull EventBus eventBus,
                                           @NotNull Map<EventKey, Object> paramToSend,
                                           TwoFactorAction twoFactorAction) {
        launchSetUp2faActivity(eventBus, paramToSend, twoFactorAction);
    }

    public static void launchSetUp2faActivity(@NotNull EventBus eventBus,
                                              @NotNull Map<EventKey, Object> paramToSend,
                                              TwoFactorAction twoFactorAction) {
        // Set-up is optional only for ADVISED; any other action makes it required.
        paramToSend.put(EventKey.TWO_FACTOR_SIGN_UP_OPTIONAL, twoFactorAction == TwoFactorAction.ADVISED);

        eventBus.activateSystemEvent(SystemEvent.LAUNCH_SET_UP_2FA_ACTIVITY, paramToSend);
    }

    /**
     * Listens for sign in completion or cancellation; on completion it fires the intercepted event
     * again or starts the two-factor set-up.
     */
    public static class SignInCompletedListener implements SingleActivationEventListener {

        /**
         * The same map that eventIntercept changed, so it still holds SYSTEM_EVENT and the
         * two-factor keys.
         */
        public final Map<EventKey, Object> param;
        public final SystemEvent systemEvent;
        public final EventBus eventBus;
        /**
         * The lifecycle of the screen in front when the event was kept (null without one): the
         * screen that takes the event once it is back in front.
         */
        public final Lifecycle screenLifecycle;

        public SignInCompletedListener(SystemEvent systemEvent, final Map<EventKey, Object> param, EventBus eventBus) {
            this.systemEvent = systemEvent;
            this.param = param;
            this.eventBus = eventBus;
            AppCompatActivity screen = KoinJavaComponent.<ConsumerSearchApplication>get(ConsumerSearchApplication.class).getCurrentActivity();
            this.screenLifecycle = screen != null ? screen.getLifecycle() : null;
        }

        /**
         * Listen to the events sign in completed and sign in cancelled.
         *
         * @return list of events
         */
        @Override
        public List getEventsToListenFor() {
            List<SystemEvent> systemEvents = new ArrayList<SystemEvent>();
            systemEvents.add(SystemEvent.SIGN_IN_COMPLETED);
            systemEvents.add(SystemEvent.SIGN_IN_CANCELLED);
            return systemEvents;
        }

        @Override
        public boolean allowMultipleListeners() {
            // Only one pending sign-in listener of this class is kept, so only the latest
            // intercepted event is fired again.
            return false;
        }

        /**
         * Removes the two-factor and soft challenge extras from the intercepted event's params
         */
        public final void clearTwoFactorExtras() {
            if (param != null) {
                // Removing these keys stops the fired event from being caught again by the
                // soft-challenge or two-factor checks.
                param.remove(EventKey.TWO_FACTOR_SIGN_UP_OPTIONAL);
                param.remove(EventKey.TWO_FACTOR_ACTION);
                param.remove(EventKey.IS_SIGN_IN_SOFT_CHALLENGE);
            }
        }

        /**
         * Once sign in has completed, actuate the system event again
         *
         * @param event     which has been called back on the multicaster
         * @param eventBundle params for this action
         */
        @Override
        public void onEvent(SystemEvent event, Map eventBundle) {
            // Cancellation does nothing except end this single-activation listener, so the
            // intercepted event is dropped.
            if (event.equals(SystemEvent.SIGN_IN_COMPLETED)) {
                TwoFactorAction twoFactorAction;
                if (eventBundle != null) {
                    // A bundle without the key gives null, which counts as NONE like a null
                    // bundle.
                    twoFactorAction = (TwoFactorAction) eventBundle.get(EventKey.TWO_FACTOR_ACTION);
                } else {
                    twoFactorAction = TwoFactorAction.NONE;
                }
                if (twoFactorAction != null && twoFactorAction != TwoFactorAction.NONE) {
                    startTwoFactorSetUp(eventBus, this.param, twoFactorAction);
                } else {
                    clearTwoFactorExtras();
                    fireWhenScreenIsInFront();
                }
            }
        }

        /**
         * Sign-in completes while the sign-in or two-factor screen is in front, and a paused screen
         * hears no events; so the event is fired at once only while its screen is resumed, and
         * otherwise when that screen resumes.
         */
        public final void fireWhenScreenIsInFront() {
            if (screenLifecycle == null || screenLifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                eventBus.activateSystemEvent(systemEvent, this.param);
            } else {
                screenLifecycle.addObserver(new DefaultLifecycleObserver() {
                    @Override
                    public void onResume(@NonNull LifecycleOwner owner) {
                        screenLifecycle.removeObserver(this);
                        eventBus.activateSystemEvent(systemEvent, param);
                    }
                });
            }
        }
    }
}
