/*
 * Splices extra cells into a page's result list in place: an optional banner at the top and, only
 * if the page already had results, a featured, a promoted and an in-search cell, in that order,
 * each insertion shifting those placed before it. Listing positions arrive 1-based and are kept
 * 0-based in static fields that are overwritten just before each use.
 */
package uk.co.zalbezo.androidconsumersearch.domain.results;

import java.util.List;

import uk.co.zalbezo.androidconsumersearch.domain.results.additional.AdditionalListing;

public abstract class SearchResultsHelper {

    public static final int IN_SEARCH_AD_INDEX = 3;

    /**
     * These hold the 0-based slot of the last listing handled; 10 is only a starting value, since
     * each add method runs right after its field is set.
     */
    private static int promotedListingPosition = 10;
    private static int featuredListingPosition = 10;

    public static void addAdditionalResults(SearchResultsPage resultsPage, AdditionalListing promotedListing, AdditionalListing featuredListing, InSearchResult inSearchResult, NewCarConfigBanner newCarConfigBanner) {
        List<SearchResultCell> searchResultCells = resultsPage.getSearchResults();
        // This is checked before the banner is added, so a page whose only cell is the banner
        // still gets no listings or in-search cell.
        boolean hasResults = !searchResultCells.isEmpty();

        if (newCarConfigBanner != null) {
            addNewCarConfigBanner(searchResultCells, newCarConfigBanner);
        }

        if (hasResults) {

            if (featuredListing != null) {
                featuredListingPosition = featuredListing.getPosition() - 1;
                addFeaturedListing(searchResultCells, featuredListing.getResult());
            }

            if (promotedListing != null) {
                // Promoted goes in after featured: with both at position 5, promoted takes index 4
                // and pushes featured to index 5.
                promotedListingPosition = promotedListing.getPosition() - 1;
                addPromotedListing(searchResultCells, promotedListing.getResult());
            }

            if (inSearchResult != null) {
                addInSearchCell(searchResultCells, inSearchResult);
            }
        }
    }

    private static void addInSearchCell(List<SearchResultCell> searchResultCells, SearchResultCell inSearchResultCell) {
        // With 2 cells it appends; with 3 or more it lands at index 3.
        if (IN_SEARCH_AD_INDEX > searchResultCells.size()) {
            searchResultCells.add(inSearchResultCell);
        } else {
            searchResultCells.add(IN_SEARCH_AD_INDEX, inSearchResultCell);
        }
    }

    private static void addFeaturedListing(List<SearchResultCell> searchResultCells, SearchResultCell featuredListing) {
        int searchResultCellsSize = searchResultCells.size();
        // A slot past the end appends, and a slot equal to the size also appends through
        // add(index, ...).
        if (featuredListingPosition > searchResultCellsSize) {
            searchResultCells.add(featuredListing);
        } else {
            searchResultCells.add(featuredListingPosition, featuredListing);
        }
    }

    private static void addPromotedListing(List<SearchResultCell> searchResultCells, SearchResultCell promotedListing) {
        int searchResultCellsSize = searchResultCells.size();
        if (promotedListingPosition > searchResultCellsSize) {
            searchResultCells.add(promotedListing);
        } else {
            searchResultCells.add(promotedListingPosition, promotedListing);
        }
    }

    private static void addNewCarConfigBanner(List<SearchResultCell> searchResultCells, SearchResultCell newCarConfigBanner) {
        searchResultCells.add(0, newCarConfigBanner);
    }

}
