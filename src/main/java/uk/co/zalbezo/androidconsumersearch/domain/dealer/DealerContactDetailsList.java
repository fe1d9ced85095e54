/*
 * Holds the dealers returned by a search and acts as the ContactDetails of one selected dealer, to
 * which the contact getters delegate. Beside the list it keeps a map from each shared location to
 * the dealers found there, and it extends that map whenever update appends a further page. A
 * Paginator, or failing that the total match count, decides whether more pages remain. The
 * selection is an index into the list, chosen by position, by id or by rounded coordinates.
 */
package uk.co.zalbezo.androidconsumersearch.domain.dealer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import uk.co.zalbezo.androidconsumersearch.domain.fpa.ContactDetails;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer;
import uk.co.zalbezo.androidconsumersearch.domain.results.Paginator;

public class DealerContactDetailsList implements ContactDetails {
    private static final long serialVersionUID = -24520000396176821L;

    private List<DealerContactDetails> dealers;
    /**
     * Only locations with at least two dealers become keys; a dealer alone at its location is in
     * no entry.
     */
    private HashMap<Location, ArrayList<DealerContactDetails>> multipleDealersMap = new HashMap<>();
    /**
     * Index into dealers; getSelectedDealer treats zero as not yet chosen.
     */
    private int selectedDealer;
    private Paginator paginator = Paginator.Companion.getDefault();
    private boolean shouldFocusOnSelectedDealer;
    private int totalNumberOfMatchingResults;

    public DealerContactDetailsList(List<DealerContactDetails> dealers) {
        // The map is built before the list is stored, so no dealer is paired with itself.
        updateMultipleDealersMap(dealers);
        this.dealers = dealers;
    }

    public DealerContactDetailsList() {
        dealers = new ArrayList<>();
    }

    /**
     * Truncates toward zero at four decimal places, e.g. 51.50739 becomes 51.5073 and -0.12776
     * becomes -0.1277; null stays null.
     */
    private Double getFourDecimalPlacesDouble(Double value) {
        Double fourDpDouble = null;

        if (value != null) {
            BigDecimal bigDecimal = BigDecimal.valueOf(value);
            bigDecimal = bigDecimal.setScale(4, BigDecimal.ROUND_DOWN);
            fourDpDouble = bigDecimal.doubleValue();
        }

        return fourDpDouble;
    }

    /**
     * Scans backwards for the last dealer whose Dealer has a non-null location. If none has one,
     * the loop ends on the first element and returns it anyway, and the caller's null check on its
     * location covers that case. An empty or null list gives null.
     */
    private DealerContactDetails getLastProcessedDealerWithLocation() {
        DealerContactDetails lastProcessedDealerWithLocation = null;

        if (dealers != null && !dealers.isEmpty()) {
            for (int i = dealers.size() - 1; i >= 0; i--) {
                lastProcessedDealerWithLocation = dealers.get(i);
                Dealer dealer = lastProcessedDealerWithLocation.getDealer();
                if (dealer != null && dealer.getLocation() != null) {
                    break;
                }
            }
        }

        return lastProcessedDealerWithLocation;
    }

    /**
     * Visits only dealers with a valid location. A new key is made only when a dealer's location
     * equals that of the previous located dealer, and that previous dealer starts as the last
     * located one already held. Once a key exists, any later dealer there joins it. Example: L1,
     * L1, L2, L1 gives L1 mapped to the first, second and fourth dealers, while L1, L2, L1 gives
     * no entry.
     */
    private void updateMultipleDealersMap(List<DealerContactDetails> dealers) {
        DealerContactDetails lastProcessedDealerWithLocation = getLastProcessedDealerWithLocation();

        for (DealerContactDetails contactDetails : dealers) {
            Dealer dealer = contactDetails.getDealer();
            if (dealer.hasValidLocation()) {
                Location location = dealer.getLocation();
                if (multipleDealersMap.containsKey(location)) {
                    ArrayList<DealerContactDetails> dealersAtLocation = multipleDealersMap.get(location);
                    dealersAtLocation.add(contactDetails);
                    multipleDealersMap.put(location, dealersAtLocation);
                } else if (lastProcessedDealerWithLocation != null) {
                    Dealer lastProcessedDealer = lastProcessedDealerWithLocation.getDealer();
                    Location lastProcessedLocation = lastProcessedDealer.getLocation();
                    if (lastProcessedLocation != null && lastProcessedLocation.equals(location)) {
                        ArrayList<DealerContactDetails> dealersAtLocation = new ArrayList<>();
                        dealersAtLocation.add(lastProcessedDealerWithLocation);
                        dealersAtLocation.add(contactDetails);
                        multipleDealersMap.put(location, dealersAtLocation);
                    }
                }

                // Set for every located dealer, grouped or not, so each comparison is with the
                // immediately preceding located dealer.
                lastProcessedDealerWithLocation = contactDetails;
            }
        }
    }

    /**
     * Both sides are truncated before comparing; two null latitudes, or two null longitudes, count
     * as equal.
     */
    public boolean equalsDealer(Dealer dealer, Double selectedLatitude, Double selectedLongitude) {
        Double lat1 = getFourDecimalPlacesDouble(selectedLatitude);
        Double lng1 = getFourDecimalPlacesDouble(selectedLongitude);
        Double lat2 = getFourDecimalPlacesDouble(dealer.getLatitude());
        Double lng2 = getFourDecimalPlacesDouble(dealer.getLongitude());
        return Objects.equals(lat2, lat1) && Objects.equals(lng2, lng1);
    }

    @Override
    public String getAdvertId() {
        return getSelectedDealer().getAdvertId();
    }

    @Override
    public String getAdvertiserPhone() {
        return getSelectedDealer().getAdvertiserPhone();
    }

    @Override
    public String getAdvertiserPhoneClean() {
        return getSelectedDealer().getAdvertiserPhoneClean();
    }

    @Override
    public String getAdvertiserPhoneTwo() {
        return getSelectedDealer().getAdvertiserPhoneTwo();
    }

    @Override
    public Dealer getDealer() {
        return getSelectedDealer().getDealer();
    }

    /**
     * Returns the first dealer with this id, or a new empty Dealer when none matches, so the
     * result is not null.
     */
    public Dealer getDealerById(String id) {
        Dealer dealerDetails = new Dealer();
        for (DealerContactDetails details : dealers) {
            Dealer dealer = details.getDealer();
            if (dealer.getId().equals(id)) {
                dealerDetails = dealer;
                break;
            }
        }
        return dealerDetails;
    }

    public DealerContactDetails getDealerByIndex(int index) {
        // A negative or too large index, or a null list, gives null instead of an exception.
        return dealers != null && index < dealers.size() && index >= 0
                ? dealers.get(index)
                : null;
    }

    public int getDealerCount() {
        return dealers != null ? dealers.size() : 0;
    }

    public List<DealerContactDetails> getDealers() {
        return new ArrayList<>(dealers);
    }

    public List<DealerContactDetails> getDealersAtLocation(Location location) {
        List<DealerContactDetails> dealersAtLocation = multipleDealersMap.get(location);
        // Null when the location has no group; otherwise a copy of the group.
        return dealersAtLocation == null ? null : new ArrayList<>(dealersAtLocation);
    }

    public HashMap<Location, ArrayList<DealerContactDetails>> getMultipleDealersMap() {
        // The live map is returned, so a caller's changes alter this object's grouping.
        return multipleDealersMap;
    }

    @Override
    public PageType getPageType() {
        return PageType.NEAR_ME;
    }

    public Paginator getPaginator() {
        return paginator;
    }

    /**
     * Returns the stored index when it is non-zero and in range. At zero it picks the first dealer
     * whose address is displayable and stores that index. For example, with A hidden and B
     * displayable it returns B and sets the index to 1. A null list, an index out of range, or no
     * displayable dealer gives a new empty DealerContactDetails, so the delegating getters then
     * return null.
     */
    public DealerContactDetails getSelectedDealer() {
        if (dealers != null && selectedDealer < dealers.size()) {
            if (selectedDealer != 0) {
                return dealers.get(selectedDealer);
            }
            for (int i = 0; i < dealers.size(); i++) {
                DealerContactDetails details = dealers.get(i);
                if (details.getDealer().isAddressDisplayable()) {
                    selectedDealer = i;
                    return details;
                }
            }
        }
        return new DealerContactDetails();
    }

    public int getSelectedDealerIndex() {
        return selectedDealer;
    }

    public int getTotalNumberOfMatchingResults() {
        return totalNumberOfMatchingResults;
    }

    public boolean hasAddressDisplayableDealer() {
        boolean hasAddressableDealer = false;
        for (int i = 0; i < dealers.size(); i++) {
            DealerContactDetails details = dealers.get(i);
            if (details.getDealer().isAddressDisplayable()) {
                hasAddressableDealer = true;
                break;
            }
        }
        return hasAddressableDealer;
    }

    public boolean hasMore() {
        // Only a null paginator, for instance one set through setPaginator or taken from a page in
        // update, falls back to comparing the loaded count with the total.
        return paginator != null
                ? paginator.hasNext()
                : dealers.size() < totalNumberOfMatchingResults;
    }

    public boolean isEmpty() {
        return dealers.isEmpty();
    }

    public void setPaginator(Paginator paginator) {
        this.paginator = paginator;
    }

    /**
     * Selects the first dealer whose truncated coordinates match; with no match the previous
     * selection stays.
     */
    public void setSelectedDealer(Double selectedLatitude, Double selectedLongitude) {
        for (int i = 0; i < dealers.size(); i++) {
            DealerContactDetails details = dealers.get(i);
            if (equalsDealer(details.getDealer(), selectedLatitude, selectedLongitude)) {
                selectedDealer = i;
                break;
            }
        }
    }

    /**
     * Selects the first dealer with this id; with no match the previous selection stays.
     */
    public void setSelectedDealerById(String id) {
        for (int i = 0; i < dealers.size(); i++) {
            DealerContactDetails details = dealers.get(i);
            if (details.getDealer().getId().equals(id)) {
                selectedDealer = i;
                break;
            }
        }
    }

    public void setShouldFocusOnSelectedDealer(boolean shouldFocusOnSelectedDealer) {
        this.shouldFocusOnSelectedDealer = shouldFocusOnSelectedDealer;
    }

    public void setTotalNumberOfMatchingResults(int totalNumberOfMatchingResults) {
        this.totalNumberOfMatchingResults = totalNumberOfMatchingResults;
    }

    public boolean shouldFocusOnSelectedDealer() {
        return shouldFocusOnSelectedDealer;
    }

    /**
     * Appends another page of dealers and adopts its paginator; the total count and the selection
     * are left unchanged.
     */
    public void update(DealerContactDetailsList dealerContactDetailsList) {
        List<DealerContactDetails> detailsContactList = dealerContactDetailsList.getDealers();

        // Grouping runs before the append, so the scan starts from the last located dealer already
        // held and a group can span the page boundary.
        updateMultipleDealersMap(detailsContactList);
        dealers.addAll(detailsContactList);
        paginator = dealerContactDetailsList.getPaginator();
    }

}
