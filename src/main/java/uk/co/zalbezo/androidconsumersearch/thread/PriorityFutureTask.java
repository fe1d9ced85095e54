/*
 * Wraps a callable with a fixed integer priority that the nested comparator uses to order tasks in
 * the executor's priority queue, with higher numbers taken first.
 */
package uk.co.zalbezo.androidconsumersearch.thread;

import java.io.Serializable;
import java.util.Comparator;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * FutureTask carrying a priority, ordered so that higher priorities come first.
 */
public class PriorityFutureTask<T> extends FutureTask<T> implements Comparable<PriorityFutureTask<T>>
{
	public final int priority;

	@Override
	public int compareTo( PriorityFutureTask task )
	{
		// The order is reversed: with this.priority 5 and task.priority 2, diff is -3 and the
		// result is -1, so this task sorts earlier and leaves the queue first.
		long diff = task.priority - this.priority;
		return 0 == diff ? 0 : 0 > diff ? -1 : 1;
	}

	/**
	 * Constructor.
	 *
	 * @param priority - Priority of this task.
	 * @param callable - callback method.
	 */
	public PriorityFutureTask( int priority, Callable<T> callable )
	{
		super( callable );
		this.priority = priority;
	}

	@Override
	public boolean equals( Object o )
	{
		if ( this == o )
		{
			return true;
		}
		if ( o == null || getClass() != o.getClass() )
		{
			return false;
		}

		final PriorityFutureTask that = ( PriorityFutureTask ) o;

		if ( priority != that.priority )
		{
			return false;
		}
		if ( !super.equals( o ) )
		{
			return false;
		}

		return true;
	}

	@Override
	public int hashCode()
	{
		// Equal tasks always share a priority, so this hash agrees with equals.
		return priority;
	}

	public static class PriorityTaskComparator implements Comparator<Runnable>, Serializable
	{

		private static final long serialVersionUID = -1192413925430656133L;

		@Override
		public int compare( Runnable runnable, Runnable t1 )
		{
			PriorityFutureTask pft = null;
			PriorityFutureTask pft2 = null;
			if ( runnable instanceof PriorityFutureTask && t1 instanceof PriorityFutureTask )
			{
				pft = ( PriorityFutureTask ) runnable;
				pft2 = ( PriorityFutureTask ) t1;
			}
			else
			{
				// Anything that is not a PriorityFutureTask ranks equal to every other task, so it
				// gets no priority order.
				return 0;
			}
			return pft.compareTo( pft2 );
		}
	}

}
