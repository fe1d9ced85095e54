/*
 * Forwards string lookups to Android's Settings.Secure, which SystemConfig uses to read the
 * "android_id" value.
 */
package uk.co.zalbezo.androidconsumersearch.domain.adapters;

import android.content.ContentResolver;
import android.provider.Settings;

public class TraderSecure implements Secure {

    @Override
    public String getString(ContentResolver resolver, String key) {
        return Settings.Secure.getString(resolver, key);
    }

}
