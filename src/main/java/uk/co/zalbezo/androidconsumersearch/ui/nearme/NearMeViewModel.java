/*
 * Holds the state of the near-me dealer screen: the paged dealer list and its selected dealer, the
 * search criteria, the camera location, the saved list scroll position and several UI flags. As a
 * DealerDataProvider it answers for whichever dealer the list currently has selected, and always
 * reports the MAP_VIEW referrer. setDealerContactDetailsList swaps in a whole new list and clears
 * the camera and scroll state, whereas addDealers merges another page into the list already held.
 * shouldRequestMoreResults decides when the next page should be fetched.
 */
package uk.co.zalbezo.androidconsumersearch.ui.nearme;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetailsList;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.ContactDetails;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.Referrer;
import uk.co.zalbezo.androidconsumersearch.ui.results.ListViewState;

public class NearMeViewModel implements DealerDataProvider {

    /**
     * Never null: it starts as an empty list, is merged into by addDealers and is replaced
     * wholesale only by setDealerContactDetailsList.
     */
    @NonNull
    private DealerContactDetailsList dealerContactDetailsList = new DealerContactDetailsList();
    private boolean scrollToSelectedDealer;
    private boolean requestingDealers;
    private boolean showingListView;
    /**
     * How many items before the end of the loaded dealers the list may reach before another page
     * is requested.
     */
    public static final int NEAR_ME_LIST_OFFSET_PREFETCH = 2;
    private static final long serialVersionUID = -4471998901500485534L;
    /**
     * Set to null whenever a new dealer list is installed.
     */
    private CameraLocation cameraLocation;
    private SearchCriteria searchCriteria;
    private boolean isGooglePlayAvailable;
    private ListViewState listViewState;

    public NearMeViewModel() {
        // Starts with empty criteria so getLocation and updateSearchCriteriaLocation have an
        // object to work on before any search is set.
        setSearchCriteria(new SearchCriteria());
    }

    public void addDealers(@NonNull DealerContactDetailsList dealerContactDetailsList) {
        // Merges into the existing list object rather than replacing the field, so a list obtained
        // earlier from getDealerContactDetailsList is the same object that receives the new
        // dealers.
        this.dealerContactDetailsList.update(dealerContactDetailsList);
    }

    public CameraLocation getCameraLocation() {
        return cameraLocation;
    }

    @Override
    public ContactDetails getContactDetails() {
        // Both this and getDealer read the list's current selection, so both change together when
        // setSelectedDealer picks another dealer.
        return dealerContactDetailsList.getSelectedDealer();
    }

    @Override
    public Dealer getDealer() {
        return getSelectedDealer();
    }

    public DealerContactDetails getDealerAt(int index) {
        return dealerContactDetailsList.getDealerByIndex(index);
    }

    @NonNull
    public DealerContactDetailsList getDealerContactDetailsList() {
        return dealerContactDetailsList;
    }

    public int getDealerCount() {
        return dealerContactDetailsList.getDealerCount();
    }

    public ListViewState getListViewState() {
        return listViewState;
    }

    @Override
    public SearchLocation getLocation() {
        return (searchCriteria != null ? searchCriteria.getLocation() : null);
    }

    @Override
    public Referrer getReferrer() {
        return Referrer.MAP_VIEW;
    }

    @Override
    public SearchCriteria getSearchCriteria() {
        return searchCriteria;
    }

    public Dealer getSelectedDealer() {
        return getDealerContactDetailsList().getDealer();
    }

    public int getSelectedDealerIndex() {
        return dealerContactDetailsList.getSelectedDealerIndex();
    }

    public boolean hasDealers() {
        return dealerContactDetailsList != null && !dealerContactDetailsList.isEmpty();
    }

    public boolean hasMoreDealers() {
        return dealerContactDetailsList.hasMore();
    }

    public boolean isGooglePlayAvailable() {
        return isGooglePlayAvailable;
    }

    public boolean isRequestingDealers() {
        return requestingDealers;
    }

    public boolean isShowingListView() {
        return showingListView;
    }

    public void setCameraLocation(CameraLocation cameraLocation) {
        this.cameraLocation = cameraLocation;
    }

    public void setDealerContactDetailsList(@NonNull DealerContactDetailsList dealerContactDetailsList,
                                            @Nullable SearchCriteria searchCriteria) {
        // Replacing the list drops the previous camera location and scroll request, so neither
        // carries over from the earlier results.
        this.dealerContactDetailsList = dealerContactDetailsList;
        this.cameraLocation = null;
        setScrollToSelectedDealer(false);

        // A null criteria keeps the criteria already held.
        if (searchCriteria != null) {
            setSearchCriteria(searchCriteria);
        }
    }

    public void setGooglePlayAvailable(boolean isGooglePlayAvailable) {
        this.isGooglePlayAvailable = isGooglePlayAvailable;
    }

    public void setListViewState(ListViewState listViewState) {
        this.listViewState = listViewState;
    }

    public void setRequestingDealers(boolean requestingDealers) {
        this.requestingDealers = requestingDealers;
    }

    public void setScrollToSelectedDealer(boolean scrollToSelectedDealer) {
        this.scrollToSelectedDealer = scrollToSelectedDealer;
    }

    public void setSearchCriteria(SearchCriteria searchCriteria) {
        this.searchCriteria = searchCriteria;
    }

    public void setSelectedDealer(@NonNull Dealer selectedDealer) {
        // A dealer whose address is not displayable is ignored, leaving both the selection and the
        // focus flag unchanged; otherwise the selection is matched by id.
        if (selectedDealer.isAddressDisplayable()) {
            dealerContactDetailsList.setSelectedDealerById(selectedDealer.getId());
            dealerContactDetailsList.setShouldFocusOnSelectedDealer(true);
        }
    }

    public void setShowingListView(boolean isShowingListView) {
        this.showingListView = isShowingListView;
    }

    public boolean shouldRequestMoreResults(int lastDealerIndex) {
        // For example, with 20 dealers loaded and a prefetch of 2, this returns true once
        // lastDealerIndex reaches 18, but only if the paginator reports another page.
        return dealerContactDetailsList.getPaginator().hasNext()
                && lastDealerIndex >= getDealerCount() - NEAR_ME_LIST_OFFSET_PREFETCH;
    }

    public boolean shouldScrollToSelectedDealer() {
        return scrollToSelectedDealer;
    }

    @Override
    public boolean showStockAndWebsiteLinks() {
        return true;
    }

    public void updateSearchCriteriaLocation(SearchLocation location) {
        // The first branch changes the shared criteria object in place. The second builds a new
        // object from only the location and the channel.
        if (searchCriteria.getSearchParameter(SearchRefinement.LAT_LONG) != null) {
            // The LatLong search parameter is already present, so only the location needs updating
            searchCriteria.setLocation(location);
        } else {
            // No LatLong search parameter: create fresh near-me search criteria, keeping the Channel
            searchCriteria = SearchCriteria.createNearMeSearchCriteria(location, searchCriteria.getChannel());
        }
    }
}
