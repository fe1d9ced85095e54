/*
 * Immutable carrier of a url, an href and the SystemEvent and EventKey to use for the result. The
 * fields are public and final, and each is also exposed through a getter.
 */
package uk.co.zalbezo.androidconsumersearch.domain.myvehicle;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;

public class OptionsRequest {

    public final String href;
    public final String url;
    public final SystemEvent resultEvent;
    public final EventKey resultEventKey;

    /**
     * The parameter order differs from the field order: event and key come first, then url, then
     * href. Swapping url and href still compiles because both are strings.
     */
    public OptionsRequest(SystemEvent resultEvent,
                          EventKey resultEventKey,
                          String url,
                          String href) {

        this.resultEvent = resultEvent;
        this.resultEventKey = resultEventKey;
        this.url = url;
        this.href = href;
    }

    public String getHref() {
        return this.href;
    }

    public SystemEvent getResultEvent() {
        return this.resultEvent;
    }

    public EventKey getResultEventKey() {
        return this.resultEventKey;
    }

    public String getUrl() {
        return this.url;
    }

}
