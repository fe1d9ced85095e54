package uk.co.zalbezo.androidconsumersearch.domain.adapters;

/**
 * Provides an interface to access default system properties.
 */
public interface TraderSystemConfig {

    /**
     * Display density as a scale factor from the platform display metrics.
     */
    Float getDensity();

    String getPhoneId();

}
