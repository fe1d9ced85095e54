/*
 * Wraps an Android DisplayMetrics object and passes its density and densityDpi fields straight
 * through. The fields are read on each call, so later changes to the wrapped object are seen.
 */
package uk.co.zalbezo.androidconsumersearch.domain.adapters;

public class TraderDisplayMetrics implements DisplayMetrics {

    public final android.util.DisplayMetrics metrics;

    public TraderDisplayMetrics(android.util.DisplayMetrics metrics) {
        this.metrics = metrics;
    }

    @Override
    public float getDensity() {
        return metrics.density;
    }

    @Override
    public int getDensityDpi() {
        return metrics.densityDpi;
    }
}
