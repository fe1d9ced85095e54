/*
 * Lists the entries that can appear in the full page advert menu, each tied to the string resource
 * used as its label. MenuAdapter shows that resource as the row title, and for BASIC_CHECK and
 * INSURANCE it formats the string with the channel's singular name.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.view;

import uk.co.zalbezo.androidconsumersearch.R;

public enum FPAMenuItem {
    DESCRIPTION(R.string.view_description),
    ABOUT_THIS_DEALER(R.string.about_this_dealer),
    TECH_SPECS(R.string.fpa_link_tech_spec),
    DEALERSHIP_CARS(R.string.fpa_link_dealership_cars),
    DEALERSHIP_BIKES(R.string.fpa_link_dealership_bikes),
    DEALERSHIP_VANS(R.string.fpa_link_dealership_vans),
    INSURANCE(R.string.get_an_insurance_quote),
    BASIC_CHECK(R.string.check_this_vehicles_history),
    OWNER_REVIEWS(R.string.fpa_link_owner_reviews),
    TRADE_FINANCE(R.string.fpa_link_monthly_finance),
    REPORT_BAD_AD(R.string.fpa_link_report_this_advert);

    /**
     * Android string resource id, used both with TextView.setText and as a format string in
     * Resources.getString.
     */
    private final int labelResourceId;

    private FPAMenuItem(final int labelResourceId) {
        this.labelResourceId = labelResourceId;
    }

    public int getLabelResourceId(){
        return labelResourceId;
    }
}
