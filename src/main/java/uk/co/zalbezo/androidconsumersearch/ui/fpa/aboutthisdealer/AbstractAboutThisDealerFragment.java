/*
 * Shows a dealer's name, address, profile, services offered and review summary, leaving only the
 * services layout to phone and tablet subclasses. onCreate pulls the dealer and channel from the
 * fragment arguments, and onViewCreated then fills or hides each section, so the dealer argument
 * is expected to be present. When the dealer has reviews, the reviews block is shown and its link
 * opens a full-screen reviews fragment suited to the device and logs the tap.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.aboutthisdealer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import androidx.fragment.app.Fragment;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;
import uk.co.zalbezo.androidconsumersearch.ui.reviews.DealerReviewsDelegate;
import uk.co.zalbezo.androidconsumersearch.ui.reviews.PhoneReviewsFragment;
import uk.co.zalbezo.androidconsumersearch.ui.reviews.TabletReviewsFragment;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;
import uk.co.zalbezo.androidconsumersearch.util.formatters.NumberFormatter;

public abstract class AbstractAboutThisDealerFragment extends BaseFragment {

    private Dealer dealer;
    private Channel channel;

    @Nullable
    @Override
    public NavigationConfiguration getNavigationConfiguration() {
        return NavigationConfigurationKt.withOnlyTitle(getString(R.string.about_this_dealer));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Keys must match what the launcher put in the bundle: a fixed key for the dealer and the
        // CHANNEL storage key name for the channel.
        dealer = (Dealer) arguments.getSerializable("keyDealer");
        channel = (Channel) arguments.getSerializable(StorageKey.CHANNEL.name());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_this_dealer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Dealer Name
        if (StringUtils.isNotBlank(dealer.getName())) {
            setTextOnView(R.id.dealer_name, dealer.getName());
        } else {
            setVisibility(R.id.dealer_name, View.GONE);
        }
        // Dealer Address
        if (dealer.isAddressDisplayable()) {
            setTextOnView(R.id.dealer_address, buildAddress());
        } else {
            setVisibility(R.id.dealer_address, View.GONE);
        }
        // Dealer profile
        if (StringUtils.isNotBlank(dealer.getDealerProfile())) {
            setTextOnView(R.id.dealer_profile, dealer.getDealerProfile());
        } else {
            setVisibility(R.id.dealer_profile, View.GONE);
        }
        // Dealer services
        List<String> services = dealer.getDealerServices();
        // Subclasses are only ever called with a non-empty list; a null or empty list hides the
        // services title instead.
        if (services == null || services.isEmpty()) {
            setVisibility(R.id.services_offered_title, View.GONE);
        } else {
            formatServices(services);
        }
        if (hasReviews()) {
            bindReviews(view);
        }
    }

    /**
     * Lays out the services in the view; the base only calls it with a non-empty list.
     */
    public abstract void formatServices(List<String> services);

    private boolean hasReviews() {
        return dealer.hasReviews();
    }

    private void bindReviews(View view) {
        View.OnClickListener listener;
        // The reviews container is made visible only here, so it shows only for dealers with
        // reviews.
        view.findViewById(R.id.dealer_reviews_container).setVisibility(View.VISIBLE);
        RatingBar stars = view.findViewById(R.id.dealerReviewStars);
        if (dealer.getOverallRatingScore() != null) {
            // The score is on a hundred-times scale, so 450 gives 4.5 stars; a null score leaves
            // the bar unchanged.
            stars.setRating(dealer.getOverallRatingScore() / 100f);
        }
        getTextView(R.id.dealer_reviews_score).setText(NumberFormatter.formatReviewRating(dealer.getOverallRatingScore()));
        // The plural form is chosen by the review count, which also fills the string.
        getTextView(R.id.read_reviews).setText(getResources().getQuantityString(R.plurals.numberOfReviews, dealer.getNumberOfReviews(), dealer.getNumberOfReviews()));

        listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment;
                if (isTablet()) {
                    fragment = new TabletReviewsFragment();
                } else {
                    fragment = new PhoneReviewsFragment();
                }

                Bundle fragmentArgs = new Bundle();
                fragmentArgs.putString("keyDealerId", dealer.getId());
                // The reviews screen receives the dealer id and a delegate carrying the channel
                // and dealer name.
                fragmentArgs.putSerializable("keyReviewsDelegate", new DealerReviewsDelegate(channel, dealer.getName()));
                fragment.setArguments(fragmentArgs);

                FragmentHelper.launchFragmentFullScreen(getFragmentManager(), fragment, true);
                // Tracking runs after the launch call, using the channel read from the arguments.
                LinkTracker.trackReadDealerReviewsFromAboutThisDealer(getEventBus(), channel);
            }
        };
        view.findViewById(R.id.read_reviews).setOnClickListener(listener);
    }

    /**
     * Joins the non-blank address parts in order, one per line. The postcode gets no trailing
     * newline, so a blank postcode leaves the result ending in a newline, and all-blank parts give
     * an empty string.
     */
    private String buildAddress() {
        StringBuilder addressBuilder = new StringBuilder();
        if (StringUtils.isNotBlank(dealer.getAddress1())) {
            addressBuilder.append(dealer.getAddress1()).append("\n");
        }
        if (StringUtils.isNotBlank(dealer.getAddress2())) {
            addressBuilder.append(dealer.getAddress2()).append("\n");
        }
        if (StringUtils.isNotBlank(dealer.getTown())) {
            addressBuilder.append(dealer.getTown()).append("\n");
        }
        if (StringUtils.isNotBlank(dealer.getCounty())) {
            addressBuilder.append(dealer.getCounty()).append("\n");
        }
        if (StringUtils.isNotBlank(dealer.getPostcode())) {
            addressBuilder.append(dealer.getPostcode());
        }
        return addressBuilder.toString();
    }
}
