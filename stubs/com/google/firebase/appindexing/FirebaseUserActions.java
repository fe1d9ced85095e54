// Stand-in for Firebase App Indexing's user actions: the actions in progress are kept in memory, nothing is logged to Google.
package com.google.firebase.appindexing;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseUserActions {
    private static final FirebaseUserActions INSTANCE = new FirebaseUserActions();

    private final Set<Action> started = Collections.synchronizedSet(new LinkedHashSet<>());

    private FirebaseUserActions() {
    }

    public static FirebaseUserActions getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * This returns nothing here, while the real start and end each return a Task.
     */
    public void start(Action action) {
        started.add(action);
    }

    public void end(Action action) {
        started.remove(action);
    }

    public boolean isStarted(Action action) {
        return started.contains(action);
    }
}
