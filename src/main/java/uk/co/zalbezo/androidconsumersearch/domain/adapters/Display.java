package uk.co.zalbezo.androidconsumersearch.domain.adapters;

/**
 * Adapter interface for the display dimensions.
 */
public interface Display {
    /**
     * Both values are whole pixels as reported by the platform display, read fresh on each call.
     */
    int getHeight();
    int getWidth();
}
