// Stand-in for Firebase App Indexing's on-device index: content is kept in memory by URL, nothing is published.
package com.google.firebase.appindexing;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FirebaseAppIndex {
    private static final FirebaseAppIndex INSTANCE = new FirebaseAppIndex();

    private final Map<String, Indexable> index = new ConcurrentHashMap<>();

    private FirebaseAppIndex() {
    }

    public static FirebaseAppIndex getInstance(Context context) {
        return INSTANCE;
    }

    /** Null entries are skipped. */
    public void update(Indexable... indexables) {
        // This returns nothing here, while the real update returns a Task that completes once
        // indexing is done.
        for (Indexable indexable : indexables) {
            if (indexable != null && indexable.url != null) {
                index.put(indexable.url, indexable);
            }
        }
    }

    public Indexable get(String url) {
        return index.get(url);
    }
}
