package uk.co.zalbezo.androidconsumersearch.service;

import java.util.concurrent.ConcurrentLinkedQueue;

import uk.co.zalbezo.androidconsumersearch.ui.navigation.BackButtonListener;

/**
 * Manages a set of listeners for {@link uk.co.zalbezo.androidconsumersearch.ui.navigation.BackButtonListener}
 * Listens to the back button press and propagates down to all the listeners
 */
public class BackButtonManager {

    public ConcurrentLinkedQueue<BackButtonListener> listeners = new ConcurrentLinkedQueue<BackButtonListener>();

    public void addListener(BackButtonListener listener) {
        // Keeps each listener in the queue at most once, so back() calls it at most once per
        // press.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(BackButtonListener listener) {
        listeners.remove(listener);
    }

    /**
     * The back button has been pressed and this call will propagate the press to all listeners and
     * return a boolean if the backpress has been handled.
     */
    public boolean back() {
        if (hasListeners()) {
            // Every listener is told, not just the first; the press counts as handled whenever any
            // listener is present.
            for (BackButtonListener listener : listeners) {
                listener.onBack();
            }

            return true;
        }

        return false;
    }

    /**
     * Does the manager have any listeners listening to the back button
     */
    public boolean hasListeners() {
        return !listeners.isEmpty();
    }
}
