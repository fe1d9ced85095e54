/*
 * Receives the outcome of fetching search results (a page with its paginator, an error tag, or a
 * reload), and decides through isValidEvent whether a system event applies.
 */
package uk.co.zalbezo.androidconsumersearch.domain.results;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;

public interface SearchResultsServiceCallback {

    boolean isValidEvent(final SystemEvent event);

    void onError(String eventTag);

    void onPageRetrieved(SearchResultsPage searchResultsPage, Paginator paginator);

    void onReload();
}
