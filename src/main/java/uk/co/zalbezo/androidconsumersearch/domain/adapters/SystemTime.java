package uk.co.zalbezo.androidconsumersearch.domain.adapters;

/**
 * Adapter interface for synchronous timing calls, i.e. System.currentTimeMillis.
 */
public interface SystemTime {
    /**
     * Milliseconds since the epoch, so tests can fix the clock by supplying their own value.
     */
    long currentTimeMillis();
}
