/*
 * Turns a sign-in result code into a pending SystemEvent and publishes it on the EventBus at the
 * next onResume. The event is then cleared, so it is sent once. setOnResumeEvent must run before
 * onResume for anything to be sent.
 */
package uk.co.zalbezo.androidconsumersearch.ui.signin;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;

public class PostSignInHandler {

    public static final int SIGN_IN_COMPLETE = 666;
    public static final int SIGN_IN_CANCELLED = 777;

    public EventBus eventBus;
    public SystemEvent onResumeEvent;

    public PostSignInHandler(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public void onResume() {
        if (onResumeEvent != null) {
            eventBus.activateSystemEvent(onResumeEvent);
            onResumeEvent = null;
        }
    }

    /**
     * A code that matches neither constant leaves any pending event as it was.
     */
    public void setOnResumeEvent(int result) {
        switch (result) {
            case SIGN_IN_COMPLETE:
                onResumeEvent = SystemEvent.SIGN_IN_COMPLETED;
                break;
            case SIGN_IN_CANCELLED:
                onResumeEvent = SystemEvent.SIGN_IN_CANCELLED;
                break;
        }
    }
}
