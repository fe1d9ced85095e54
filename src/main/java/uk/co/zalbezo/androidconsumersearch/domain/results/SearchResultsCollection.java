/*
 * Holds the growing list of result cells for one search, along with the reported total, the
 * channel and the paginator for the next page. Pages are merged in through addResults and single
 * cells through addResult. shouldRequestMoreResults tells a scrolling view when to fetch more.
 */
package uk.co.zalbezo.androidconsumersearch.domain.results;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;

public class SearchResultsCollection implements Serializable {

    public static final int INDEX_OFFSET_PREFETCH = 2;
    private static final long serialVersionUID = -3536367965547228758L;
    private final List<SearchResultCell> searchResults = new ArrayList<>();
    private int totalResults;
    private Paginator paginator;
    private Channel channel;

    public SearchResultsCollection(int totalResults, Channel channel) {
        this.totalResults = totalResults;
        this.channel = channel;
    }

    /**
     * A position at or past the end appends the cell. For example, with 3 cells, position 5 lands
     * at index 3. Any other position shifts the later cells right.
     */
    public void addResult(SearchResultCell searchResult, int position) {
        if (position >= size()) {
            searchResults.add(searchResult);
        } else {
            searchResults.add(position, searchResult);
        }
    }

    /**
     * Takes the other collection's paginator so that paging continues from the newest page. The
     * total stays as it was set here.
     */
    public void addResults(SearchResultsCollection result) {
        searchResults.addAll(result.searchResults);
        paginator = result.paginator;
    }

    public void addSearchResult(SearchResult searchResult) {
        searchResults.add(searchResult);
    }

    /**
     * The paginator and channel are kept.
     */
    public void clearResults() {
        searchResults.clear();
        totalResults = 0;
    }

    public SearchResultCell get(int position) {
        return searchResults.get(position);
    }

    public Channel getChannel() {
        return channel;
    }

    public Paginator getPaginator() {
        return paginator;
    }

    public List<SearchResultCell> getSearchResults() {
        return searchResults;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setPaginator(Paginator paginator) {
        this.paginator = paginator;
    }

    /**
     * A paginator must be set first. With 20 cells and the offset of 2, position 18 or later asks
     * for more, but only if another page exists.
     */
    public boolean shouldRequestMoreResults(int position) {
        return getPaginator().hasNext() && (position >= size() - INDEX_OFFSET_PREFETCH);

    }

    public int size() {
        return searchResults.size();
    }

}
