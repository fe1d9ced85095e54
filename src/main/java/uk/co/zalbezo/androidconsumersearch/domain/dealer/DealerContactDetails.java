/*
 * Holds one dealer and up to two advertiser phone numbers as a ContactDetails, filled by setters
 * after the no-argument constructor. It reports no advert id and always gives the TFD page type.
 */
package uk.co.zalbezo.androidconsumersearch.domain.dealer;

import uk.co.zalbezo.androidconsumersearch.domain.fpa.ContactDetails;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer;

public class DealerContactDetails implements ContactDetails {

    private static final long serialVersionUID = -8701427629921793821L;

    private Dealer dealer;
    private String advertiserPhone;
    private String advertiserPhoneTwo;

    public DealerContactDetails() {
    }

    @Override
    public String getAdvertiserPhone() {
        return advertiserPhone;
    }

    @Override
    public String getAdvertiserPhoneClean() {
        // Keeps only digits and plus signs, e.g. "+44 (0)20-1234" becomes "+440201234"; a null
        // number stays null.
        return advertiserPhone != null
                ? advertiserPhone.replaceAll("[^+0-9]", "")
                : null;
    }

    public void setAdvertiserPhone(String advertiserPhone) {
        this.advertiserPhone = advertiserPhone;
    }

    @Override
    public String getAdvertiserPhoneTwo() {
        return advertiserPhoneTwo;
    }

    public void setAdvertiserPhoneTwo(String advertiserPhoneTwo) {
        this.advertiserPhoneTwo = advertiserPhoneTwo;
    }

    @Override
    public Dealer getDealer() {
        return dealer;
    }

    public void setDealer(Dealer dealer) {
        this.dealer = dealer;
    }

    @Override
    public String getAdvertId() {
        return null;
    }

    @Override
    public PageType getPageType() {
        return PageType.TFD;
    }

}
