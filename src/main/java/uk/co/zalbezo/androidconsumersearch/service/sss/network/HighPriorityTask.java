/*
 * Sets high priority by returning 0 from getPriority, against 1 for medium tasks and 2 for low
 * tasks; unlike those two, its run may throw IOException.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network;

import java.io.IOException;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;

public abstract class HighPriorityTask extends PriorityTask {
    public HighPriorityTask(SystemEvent event, ProxyMessenger messenger) {
        super(event, messenger);
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public abstract void run() throws IOException;

}
