/*
 * Static helpers that fill the contact section of an advert page. Each looks up views by id under
 * a parent view, sets their text, and enables or disables the website, email, map and directions
 * controls with matching listeners, colours and icons. The setters are independent and may be
 * called in any order. setAdvertiserWebsite relies on getDealerWebsite, and setAdvertiserLocation
 * on setShowLocationLinkText, which in turn uses getFormattedDistanceFromSearch. Apart from views,
 * the only state changed is the dealer's distance in miles, which may be filled in from the
 * advert.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.advertiser;

import android.content.res.Resources;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.ContactDetails;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation;
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement;
import uk.co.zalbezo.androidconsumersearch.domain.search.SimpleSearchParameter;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.JourneyContext;
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.Referrer;
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil;
import uk.co.zalbezo.androidconsumersearch.util.DealerPageControlHelper;
import uk.co.zalbezo.androidconsumersearch.widgets.ATButton;

public abstract class AdvertiserHelper {

    /**
     * Enables websiteButton with the listener only when the dealer has a non-blank link for the
     * chosen version; otherwise it disables the button and drops the listener. A null dealer also
     * makes the button INVISIBLE, which keeps its layout space. The view must be an ATButton or
     * the cast fails.
     */
    public static void setAdvertiserWebsite(View parent, Dealer dealer, View.OnClickListener clickLister, boolean isFpaV5) {
        Boolean dealerHasWebSiteAddress = (dealer != null && StringUtils.isNotBlank(AdvertiserHelper.getDealerWebsite(dealer, isFpaV5)));
        View atButton = parent.findViewById(R.id.websiteButton);
        if (atButton != null) {
            if (dealerHasWebSiteAddress) {
                atButton.setOnClickListener(clickLister);
                ((ATButton) atButton).enableButton();
            } else {
                ((ATButton) atButton).disableButton();
                atButton.setOnClickListener(null);
            }
            if (dealer == null) {
                atButton.setVisibility(View.INVISIBLE);
            } else {
                atButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void setAdvertiserEmail(View parent, Dealer dealer, FullPageAd asset, View.OnClickListener clickLister) {
        // && binds tighter than ||, so the button is enabled when either the dealer or the advert
        // has a non-blank email, even when the dealer is null.
        Boolean dealerHasEmailAddress = (dealer != null && StringUtils.isNotBlank(dealer.getEmailAddress()) || (asset != null && StringUtils.isNotBlank(asset.getAdvertiserEmail())));
        View atButton = parent.findViewById(R.id.emailButton);
        if (atButton != null) {
            if (dealerHasEmailAddress) {
                atButton.setOnClickListener(clickLister);
                ((ATButton) atButton).enableButton();
            } else {
                ((ATButton) atButton).disableButton();
                atButton.setOnClickListener(null);
            }
        }
    }

    public static void setAdvertiserEmail(View parent, Dealer dealer, View.OnClickListener clickLister) {
        setAdvertiserEmail(parent, dealer, null, clickLister);
    }

    /**
     * contactDetails must be non-null; a layout without the telNumber view is skipped.
     */
    public static void setAdvertiserTelephone(View parent, ContactDetails contactDetails) {
        setViewText(parent, R.id.telNumber, contactDetails.getAdvertiserPhone());
    }

    public static void setAdvertiserLabel(View parent, ContactDetails contactDetails) {
        Dealer dealer = contactDetails.getDealer();

        if (dealer != null) {
            setViewText(parent, R.id.sellerTypeLabel, dealer.getName());
        } else {
            setViewText(parent, R.id.sellerTypeLabel, parent.getResources().getString(R.string.privateSeller));
        }
    }

    /**
     * Unlike the other setters, this one does not check for a missing fpa_directions view. Only a
     * dealer with a displayable address gets the button set up by DealerPageControlHelper and
     * styled blue. Otherwise the button is greyed and disabled, and its listener is left as it
     * was.
     */
    public static void setAdvertiserDirections(ConsumerSearchApplication app, View parent, ContactDetails contactDetails, SearchCriteria criteria, Referrer referrer, JourneyContext journeyContext, boolean isFpaV5) {
        TextView directions = (TextView) parent.findViewById(R.id.fpa_directions);
        Dealer dealer = contactDetails.getDealer();

        boolean canDisplayAddress = (dealer != null) && dealer.isAddressDisplayable();

        if (canDisplayAddress) {
            DealerPageControlHelper.setupDealerDirectionsButton(dealer, app, directions, contactDetails, criteria, referrer, journeyContext, isFpaV5);
            directions.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_directions_blue, 0, 0, 0);
            directions.setTextColor(ContextCompat.getColor(app, R.color.blue_light));
            directions.setEnabled(true);
        } else {
            directions.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_directions_disabled, 0, 0, 0);
            directions.setTextColor(ContextCompat.getColor(app, (R.color.body_text_colour)));
            directions.setEnabled(false);
        }
    }

    /**
     * A layout without the given id is left unchanged rather than failing.
     */
    private static void setViewText(View parent, int id, String text) {
        TextView textView = (TextView) parent.findViewById(id);
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * The link text is set before styling. A non-null listener makes it an enabled blue link with
     * the blue pin. A null listener clears any old one and shows the link disabled, in body text
     * colour with the grey pin.
     */
    public static void setAdvertiserLocation(View parent, FullPageAd asset, SearchLocation searchLocation, Resources resources, View.OnClickListener clickListener) {
        TextView showLocationLink = (TextView) parent.findViewById(R.id.mapLink);
        if (showLocationLink != null) {
            setShowLocationLinkText(showLocationLink, asset, searchLocation);
            if (clickListener != null) {
                showLocationLink.setOnClickListener(clickListener);
                showLocationLink.setTextColor(resources.getColor(R.color.blue_light));
                showLocationLink.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_map_pin_blue, 0, 0, 0);
                showLocationLink.setEnabled(true);

            } else {
                showLocationLink.setOnClickListener(null);
                showLocationLink.setTextColor(resources.getColor(R.color.body_text_colour));
                showLocationLink.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_map_pin_grey_disabled, 0, 0, 0);
                showLocationLink.setEnabled(false);
            }
        }
    }

    /**
     * Shows the distance from the search when there is a search location with a location or
     * postcode and the advert is not expired. For an expired advert whose dealer already has a
     * formatted distance, it shows the dealer's distance from the user; otherwise it shows the
     * show location string. asset must be non-null, because every branch reads it.
     */
    public static void setShowLocationLinkText(TextView showLocationLink, FullPageAd asset, SearchLocation searchLocation) {
        if (showLocationLink != null) {
            if ((searchLocation != null) && searchLocation.hasLocationOrPostcode() && !asset.isExpired()) {
                showLocationLink.setText(getFormattedDistanceFromSearch(asset.getDistanceFromSearch(), searchLocation.getPostcode()));
                // The dealer takes the advert's distance only if it has none yet; isDigits turns
                // away text such as "12.5" or a blank before Integer.parseInt runs.
                if (asset.getDealer() != null && StringUtils.isBlank(asset.getDealer().getFormattedDistanceInMiles()) && NumberUtils.isDigits(asset.getDistanceFromSearch())) {
                    // Only update the distance value if it can be parsed
                    asset.getDealer().setDistanceInMiles(Integer.parseInt(asset.getDistanceFromSearch()));
                }
            } else if (asset.getDealer() != null && asset.isExpired() && StringUtils.isNotBlank(asset.getDealer().getFormattedDistanceInMiles())) {
                showLocationLink.setText(asset.getDealer().getFormattedDistanceInMilesFromUser());    //show distance from user
            } else {
                //Default to location
                showLocationLink.setText(R.string.show_location);
            }
        }
    }


    /**
     * A non-blank distance becomes the formatted mileage plus " from " and the postcode in upper
     * case, so "ab1 2cd" shows as "AB1 2CD". With no postcode it becomes the mileage plus " away".
     * Locale.ENGLISH keeps the case change free of locale-specific rules. A blank or null distance
     * is returned unchanged.
     */
    public static String getFormattedDistanceFromSearch(String distanceFromSearch, String postcode) {
        if (StringUtils.isNotBlank(distanceFromSearch)) {
            if (StringUtils.isNotBlank(postcode)) {
                return AdvertUtil.getFormattedMileage(distanceFromSearch) + " from " + StringUtils.upperCase(postcode, Locale.ENGLISH);
            } else {
                return AdvertUtil.getFormattedMileage(distanceFromSearch) + " away";
            }
        } else {
            return distanceFromSearch;
        }
    }

    /**
     * Returns null for a null dealer; otherwise the full website link when isFpaV5 is true and the
     * mobile site link when it is false.
     */
    public static String getDealerWebsite(Dealer dealer, boolean isFpaV5) {
        String link = null;
        if (dealer != null) {
            link = isFpaV5 ? dealer.getWebsiteLink() : dealer.getMobileSiteLink();
        }
        return link;
    }

    /**
     * The new criteria keeps only the location and channel of the given one, plus the dealer id
     * refinement, so any other refinements are not carried over. searchCriteria must be non-null.
     */
    public static SearchCriteria buildCriteriaForDealerStock(SearchCriteria searchCriteria, String dealerId) {
        SearchCriteria criteria = new SearchCriteria(searchCriteria.getLocation());
        criteria.setChannel(searchCriteria.getChannel());
        criteria.addRefinement(SearchRefinement.DEALER_ID, new SimpleSearchParameter(dealerId));
        return criteria;
    }
}
