package uk.co.zalbezo.androidconsumersearch.thread;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * A capacity restricted blocking queue with LIFO ordering.
 * New elements are inserted at the head; when the queue is full
 * the oldest element at the tail is thrown out to make room.
 */
public class LIFOBlockingQueue<E> extends LinkedBlockingDeque<E> {

    private static final long serialVersionUID = -6380449900784115531L;

    /**
     * @see java.util.concurrent.LinkedBlockingDeque#offer(java.lang.Object)
     * */
    @Override
    public boolean offer( E e )
    {
        if ( remainingCapacity() == 0 )
        {
            // don't return a false, so throw out an old task
            this.removeLast();
        }
        return super.offerFirst( e );
    }

    /**
     * @see java.util.concurrent.LinkedBlockingDeque#offer(java.lang.Object,
     *      long, java.util.concurrent.TimeUnit)
     * */
    @Override
    public boolean offer( E e, long timeout, TimeUnit unit )
            throws InterruptedException
    {
        if ( remainingCapacity() == 0 )
        {
            // don't block, so throw out an old task
            this.removeLast();
        }
        // Inserting at the head means the newest element is taken first, giving LIFO order.
        return super.offerFirst( e, timeout, unit );
    }

    /**
     * @see java.util.concurrent.LinkedBlockingDeque#LinkedBlockingDeque(int)
     * */
    public LIFOBlockingQueue( int capacity )
    {
        super( capacity );
    }

    /**
     * @see java.util.concurrent.LinkedBlockingDeque#add(java.lang.Object)
     * */
    @Override
    public boolean add( E e )
    {
        if ( remainingCapacity() == 0 )
        {
            // don't block, so throw out an old task
            this.removeLast();
        }
        return super.offerFirst( e );
    }

    /**
     * @see java.util.concurrent.LinkedBlockingDeque#put(java.lang.Object)
     * */
    @Override
    public void put( E e ) throws InterruptedException
    {
        if ( remainingCapacity() == 0 )
        {
            // don't block, so throw out an old task
            this.removeLast();
        }
        super.putFirst( e );
    }

}
