/*
 * Fixes getPriority at 2, against 1 for medium tasks and 0 for high tasks. Its run declares no
 * checked exception, so subclasses cannot throw IOException from it.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;

public abstract class LowPriorityTask extends PriorityTask {

    public LowPriorityTask(SystemEvent event, ProxyMessenger messenger) {
       super(event, messenger);
    }

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public abstract void run();
}
