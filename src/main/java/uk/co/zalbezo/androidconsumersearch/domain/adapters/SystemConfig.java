/*
 * Reads the screen density and the "android_id" setting once, in the constructor, through the
 * Resources and Secure interfaces, and serves them as TraderSystemConfig values. Later calls
 * return the stored values; a null id is reported as "unknown".
 */
package uk.co.zalbezo.androidconsumersearch.domain.adapters;

import android.app.Application;

public class SystemConfig implements TraderSystemConfig {

    public final String phoneId;
    public final Float density;

    public SystemConfig(
            Application application,
            Resources resources,
            Secure secure
    ) {
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        density = displayMetrics.getDensity();
        phoneId = secure.getString(
                application.getContentResolver(),
                "android_id"
        );
    }

    @Override
    public Float getDensity() {
        return density;
    }

    @Override
    public String getPhoneId() {
        return phoneId == null ? "unknown" : phoneId;
    }

}
