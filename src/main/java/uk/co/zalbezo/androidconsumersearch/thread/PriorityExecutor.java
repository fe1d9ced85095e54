/*
 * Fixed-size thread pool whose waiting tasks are held in a priority queue, so that when every
 * thread is busy the highest-priority waiting callable runs next.
 */
package uk.co.zalbezo.androidconsumersearch.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import uk.co.zalbezo.androidconsumersearch.service.sss.network.PriorityTask;

/**
 * Thread pool that runs queued tasks in order of their priority.
 */
public class PriorityExecutor extends ThreadPoolExecutor
{

    public PriorityExecutor( int poolsize )
    {
        super( poolsize, poolsize, 60, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>( 5, new PriorityFutureTask.PriorityTaskComparator() ) );
    }

	@Override
    public <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        if (callable != null) {
            // A submitted callable must be a PriorityTask, or the cast throws ClassCastException;
            // its priority is copied into the task the queue orders.
            return new PriorityFutureTask<T>(((PriorityTask) callable).getPriority(), callable);
        } else {
            return null;
        }
    }
	
}
