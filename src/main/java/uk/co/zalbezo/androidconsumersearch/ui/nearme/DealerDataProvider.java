/*
 * Supplies a dealer screen with the dealer, contact details, search criteria, user location and
 * referrer; being Serializable, it travels in fragment arguments under keyDataProvider, so
 * implementations need serializable state.
 */
package uk.co.zalbezo.androidconsumersearch.ui.nearme;

import java.io.Serializable;

import uk.co.zalbezo.androidconsumersearch.domain.fpa.ContactDetails;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.Referrer;

/** Wrapper for dealer data.
 */
public interface DealerDataProvider extends Serializable {

    /**
     * False makes CTAPanelView give the name two lines and hide or disable the stock and website
     * links.
     */
    boolean showStockAndWebsiteLinks();
    Dealer getDealer();
    Referrer getReferrer();
    SearchCriteria getSearchCriteria();
    ContactDetails getContactDetails();
    SearchLocation getLocation();

}
