/*
 * Adapts an optional ContactDetails and SearchCriteria to DealerDataProvider. The dealer, the link
 * visibility and the referrer all come from the contact details and their page type, and the
 * location comes from the search criteria. Every getter copes with a missing source by returning
 * null, false or the FULL_PAGE_AD referrer.
 */
package uk.co.zalbezo.androidconsumersearch.ui.nearme;

import androidx.annotation.Nullable;

import uk.co.zalbezo.androidconsumersearch.domain.fpa.ContactDetails;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.Referrer;

/**
 * Dealer data for one dealer shown on the map from an advert or a dealer stock page. The stock
 * and website links are offered only from an advert: on the dealer stock page they lead back to
 * where the user already is.
 */
public class DefaultDealerDataProvider implements DealerDataProvider {

    /**
     * Used by Java serialization; serializing this object also serializes both fields.
     */
    private static final long serialVersionUID = 3186416290548237641L;

    @Nullable
    private final ContactDetails contactDetails;
    @Nullable
    private final SearchCriteria searchCriteria;

    public DefaultDealerDataProvider(@Nullable ContactDetails contactDetails, @Nullable SearchCriteria searchCriteria) {
        this.contactDetails = contactDetails;
        this.searchCriteria = searchCriteria;
    }

    @Override
    public boolean showStockAndWebsiteLinks() {
        // False for null contact details and for every page type other than ADVERT, such as TFD or
        // NEAR_ME.
        return contactDetails != null && contactDetails.getPageType() == ContactDetails.PageType.ADVERT;
    }

    @Override
    public Dealer getDealer() {
        return contactDetails != null ? contactDetails.getDealer() : null;
    }

    @Override
    public Referrer getReferrer() {
        // TFD maps to DEALER_STOCK_PAGE and NEAR_ME maps to NEAR_ME. ADVERT, any other type and
        // null contact details all fall through to FULL_PAGE_AD.
        final ContactDetails.PageType pageType = contactDetails != null ? contactDetails.getPageType() : null;
        if (pageType == ContactDetails.PageType.TFD) {
            return Referrer.DEALER_STOCK_PAGE;
        } else if (pageType == ContactDetails.PageType.NEAR_ME) {
            return Referrer.NEAR_ME;
        }
        return Referrer.FULL_PAGE_AD;
    }

    @Override
    public SearchCriteria getSearchCriteria() {
        return searchCriteria;
    }

    @Override
    public ContactDetails getContactDetails() {
        return contactDetails;
    }

    @Override
    public SearchLocation getLocation() {
        // Null when there is no search criteria.
        return searchCriteria != null ? searchCriteria.getLocation() : null;
    }
}
