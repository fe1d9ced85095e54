/*
 * Contract for an account-screen action: it supplies a formatted title and subtitle and runs
 * itself against an EventBus.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account;

import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;

public interface AccountAction {
    void execute(EventBus eventBus);

    String getFormattedSubtitle();

    String getFormattedTitle();
}
