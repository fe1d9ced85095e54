/*
 * Looks up a string setting by key through a content resolver.
 */
package uk.co.zalbezo.androidconsumersearch.domain.adapters;

import android.content.ContentResolver;

public interface Secure {
    String getString(ContentResolver resolver, String key);
}
