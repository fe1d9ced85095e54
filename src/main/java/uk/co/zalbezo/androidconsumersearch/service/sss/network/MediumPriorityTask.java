/*
 * Fixes getPriority at 1, between high (0) and low (2). Its run declares no checked exception, so
 * subclasses cannot throw IOException from it.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger;

public abstract class MediumPriorityTask extends PriorityTask {

    public MediumPriorityTask(SystemEvent event, ProxyMessenger messenger) {
        super(event, messenger);
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public abstract void run();

}
