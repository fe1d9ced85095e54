/*
 * Exposes screen density both as a scale factor and as dots per inch.
 */
package uk.co.zalbezo.androidconsumersearch.domain.adapters;

public interface DisplayMetrics {
    float getDensity();
    int getDensityDpi();
}
