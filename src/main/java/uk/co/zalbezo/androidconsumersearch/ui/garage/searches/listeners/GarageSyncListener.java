/*
 * Declares one query: whether a garage sync is still in progress.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.searches.listeners;

public interface GarageSyncListener {

    boolean isProcessing();
}
