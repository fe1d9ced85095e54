/*
 * Builds one new row view per FPAMenuItem for MenuLayout to add in list order. No views are
 * recycled. Each row is tagged with its enum value and uses the same click listener, so the
 * listener tells rows apart by the tag. The about-this-dealer row can show a trusted dealer badge
 * and a star rating. The basic check and insurance rows get channel-specific labels when an advert
 * and resources are present, and only the last row shows a bottom divider.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.FullPageAdvertHelper;

public class MenuAdapter {

    private final FullPageAd advert;
    private final LayoutInflater inflater;
    private final View.OnClickListener onClickListener;
    /**
     * May be null, in which case getCount returns 0 and no rows are built.
     */
    private List<FPAMenuItem> items;
    private boolean trustedDealer;
    /**
     * Null means no stars are shown; otherwise it is divided by 100 for the RatingBar, so 450
     * shows as 4.5.
     */
    private Integer dealerRating;
    private final Resources resources;

    public MenuAdapter(final Context context, final List<FPAMenuItem> items, final View.OnClickListener onClickListener,
                       final boolean trustedDealer, final Integer dealerRating, final FullPageAd advert,
                       final Resources resources) {
        this.items = items;
        this.advert = advert;
        this.trustedDealer = trustedDealer;
        this.onClickListener = onClickListener;
        this.dealerRating = dealerRating;
        this.resources = resources;
        inflater = LayoutInflater.from(context);
    }

    public int getCount(){
        return items != null ? items.size() : 0;
    }

    private FPAMenuItem getItem(int i){
        return items.get(i);
    }

    public View getView(final int position) {
        final FPAMenuItem item = getItem(position);
        // Inflated with no parent, so every call makes a fresh view and the layout root's
        // parent-dependent params are not applied.
        final View view = inflater.inflate(R.layout.menu_fpa_item, null);
        final TextView titleTextView = (TextView) view.findViewById(R.id.menuItem);
        // The tag is how the shared click listener learns which item was tapped.
        view.setTag(item);

        final int id = item.getLabelResourceId();
        titleTextView.setText(id);
        if(item == FPAMenuItem.ABOUT_THIS_DEALER) {

            if (trustedDealer) {
                final LinearLayout trustedDealerBadge = (LinearLayout) view.findViewById(R.id.trusted_dealer_container);
                trustedDealerBadge.setVisibility(View.VISIBLE);
                // Padding values here are raw pixels, not density-independent units.
                trustedDealerBadge.setPadding(0, 5, 0, 10);
                titleTextView.setPadding(16, 15, 8, 0);
            }

            if (hasDealerRating()) {
                final RatingBar rating = (RatingBar) view.findViewById(R.id.dealer_review_stars);
                rating.setVisibility(View.VISIBLE);
                if (dealerRating != null) {
                    rating.setRating((float) dealerRating / 100);
                }
            }
        }

        if(advert != null && item == FPAMenuItem.BASIC_CHECK  && resources != null) {
            // Falls back to CARS when the advert has no channel, so the label always has a name to
            // format into.
            final Channel channel = advert.getChannel() != null ? advert.getChannel() : Channel.CARS;
            // The label resource is a format string that takes the channel's singular name,
            // replacing the plain label set above.
            final String menuText = resources.getString(id, channel.getSingularName());
            titleTextView.setText(menuText);

            FullPageAdvertHelper.setUpBasicCheckLink(channel, view, advert, resources);
        } else {
            // Every other row, and a basic check row built without an advert or resources, hides
            // the basic check link.
            final View basicCheck = view.findViewById(R.id.linkBasicCheck);
            basicCheck.setVisibility(View.GONE);
        }
        if(advert != null && item == FPAMenuItem.INSURANCE && resources != null) {
            final Channel channel = advert.getChannel() != null ? advert.getChannel() : Channel.CARS;
            final String menuText = resources.getString(id, channel.getSingularName());
            titleTextView.setText(menuText);
        }


        view.setOnClickListener(onClickListener);
        // Only the final row shows its divider, e.g. with 5 items only position 4 does.
        if (position == getCount() - 1) {
            view.findViewById(R.id.bottom_divider).setVisibility(View.VISIBLE);
        }

        return view;
    }

    private boolean hasDealerRating(){
        return dealerRating != null;
    }

}
