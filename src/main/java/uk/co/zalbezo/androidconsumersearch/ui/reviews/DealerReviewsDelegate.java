/*
 * Supplies the dealer-specific behaviour of a reviews screen. It builds the paged request from the
 * argument bundle, gathers pages of dealer reviews as retrieval events arrive, fills the header
 * with the count, dealer name and average rating, and binds the detail view of one review.
 * handleEvent is the main path: each delivered page is merged into the held DealerReviews, the
 * header is filled only when nothing was held before, and only the new page's reviews are appended
 * to the list adapter. The held dealerReviews is shared state: displayHeader, isFirstPage and
 * trackPage read it, and clearReviews drops it. The static getAuthorLine and getReplyTitle also
 * build text for PhoneDealerReviewRowBinder.
 */
package uk.co.zalbezo.androidconsumersearch.ui.reviews;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.reviews.DealerReview;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.reviews.DealerReviews;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealer.DealerReviewsRequest;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.reviews.ReviewsRequest;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity;
import uk.co.zalbezo.androidconsumersearch.ui.garage.SpinnerSyncListener;
import uk.co.zalbezo.androidconsumersearch.util.ATCollectionUtils;
import uk.co.zalbezo.androidconsumersearch.util.ATDateUtilsKt;
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil;
import uk.co.zalbezo.androidconsumersearch.util.formatters.NumberFormatter;

public class DealerReviewsDelegate implements ReviewsDelegate<DealerReview> {

    /**
     * Fixed id for Java serialization, needed because ReviewsDelegate extends Serializable.
     * Changing it makes instances serialized under the old id unreadable.
     */
    private static final long serialVersionUID = 795855906118163389L;

    private final Channel channel;
    /**
     * Stays null until the first event that carries reviews, then holds every page merged so far.
     * That includes the running total and the average rating.
     */
    private DealerReviews dealerReviews;
    /**
     * Created at most once by createReviewsRequest, so later calls keep this request and the page
     * number the adapter has moved it to.
     */
    private DealerReviewsRequest dealerReviewsRequest;
    private String dealerName;

    public DealerReviewsDelegate(Channel channel, String dealerName) {
        this.channel = channel;
        this.dealerName = dealerName;
    }

    /**
     * Needs dealerReviews to be non-null, because the footer check reads its total; both callers
     * ensure this. The footer is recomputed after appending, for example 10 rows held against a
     * total of 23 keeps the loading footer, and 23 of 23 removes it.
     */
    private void addReviewsToAdapter(ReviewsListAdapter<DealerReview> adapter, List<DealerReview> reviews) {
        if (adapter != null && (reviews != null) && !reviews.isEmpty()) {
            adapter.addReviews(reviews);
            adapter.displayFooterPosition(dealerReviews.getNumberOfReviews());
            // Without this the list would not redraw the appended rows or the changed footer.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds "By <name> on <date>", adds " on <source>" for third-party reviews, and returns ""
     * for a null review. When the name is blank the date is skipped, so a shown source leaves only
     * " on <source>".
     */
    public static String getAuthorLine(DealerReview review, TextView sourceWeb, boolean showReviewSource) {
        String authorLine = "";
        if (review != null) {
            String authorName = review.getDisplayName();
            if (StringUtils.isNotBlank(authorName)) {
                authorLine = "By " + authorName;
                Long lastModified = review.getLastModifiedDate();
                // A null or non-positive timestamp is treated as having no date, so the line ends
                // after the name.
                if (lastModified != null && lastModified > 0) {
                    authorLine += " on " + ATDateUtilsKt.convertDateToStandardFormat(new Date(lastModified));
                }
            }
            // The source is added only when the row layout has a source view and the caller asks
            // for it; the view itself is never written to here.
            if (sourceWeb != null && showReviewSource) {
                authorLine += " on " + review.getSourceDisplayUrl();
            }
        }

        return authorLine;
    }

    /**
     * Returns "" when there is no reply text, "Reply" when the dealer name is blank, and "Reply
     * from <dealer>" otherwise. " on <date>" is added only after a dealer name and a positive
     * reply timestamp.
     */
    public static String getReplyTitle(DealerReview review, String dealerName) {
        String replyTitle = "";
        if (review != null && StringUtils.isNotBlank(review.getReplyText())) {
            replyTitle = "Reply";
            if (StringUtils.isNotBlank(dealerName)) {
                replyTitle += " from " + dealerName;
                Long lastModified = review.getReplyModified();
                if (lastModified != null && lastModified > 0) {
                    replyTitle += " on " + ATDateUtilsKt.convertDateToStandardFormat(new Date(lastModified));
                }
            }
        }
        return replyTitle;
    }

    @Override
    public void clearReviews() {
        // Only the held reviews are dropped. The request keeps its page number, and the next
        // event's page replaces the held data instead of merging into it, which also lets the
        // header be filled again.
        dealerReviews = null;
    }

    @Override
    public void createReviewsRequest(Bundle argumentBundle) {
        // A null bundle leaves no request at all. Repeat calls keep the first request, which
        // always starts at page 1 for the dealer id stored under "keyDealerId".
        if (argumentBundle != null && dealerReviewsRequest == null) {
            dealerReviewsRequest = new DealerReviewsRequest(
                    argumentBundle.getString("keyDealerId"), 1
            );
        }
    }

    @Override
    public void displayHeader(View rootView, BaseActivity activity) {
        // Each header view is optional and is skipped when the layout lacks it. The review fields
        // are read without a null check, so this must run only after reviews have been stored.
        if (rootView != null && activity != null) {

            Resources resources = activity.getResources();

            TextView counter = rootView.findViewById(R.id.review_count);

            if (counter != null) {
                // The count is used twice: once to choose the plural form and once as the value
                // shown. Here the raw int is shown; the number_of_reviews view below shows the
                // value formatted by AdvertUtil.
                counter.setText(
                        resources.getQuantityString(
                                R.plurals.numberOfReviews,
                                dealerReviews.getNumberOfReviews(),
                                dealerReviews.getNumberOfReviews()
                        )
                );
            }

            TextView dealerName = rootView.findViewById(R.id.dealer_name);
            if (dealerName != null) {
                dealerName.setText(this.dealerName);
            }

            TextView numberOfReviews = rootView.findViewById(R.id.number_of_reviews);

            if (numberOfReviews != null) {
                numberOfReviews.setText(
                        resources.getQuantityString(
                                R.plurals.numberOfReviews,
                                dealerReviews.getNumberOfReviews(),
                                AdvertUtil.formatNumber(dealerReviews.getNumberOfReviews())
                        )
                );
            }

            TextView rating = rootView.findViewById(R.id.rating);
            if (rating != null) {
                rating.setText(NumberFormatter.formatReviewRating(dealerReviews.getAverageRating()));
            }

            RatingBar ratingStars = rootView.findViewById(R.id.overall_rating_stars);
            if (ratingStars != null) {
                // Ratings are divided by 100 for the star bar, so a stored average of 450 shows
                // 4.5 stars.
                ratingStars.setRating(dealerReviews.getAverageRating() / 100.0F);
            }
        }
    }

    @Override
    public void displayReviews(ReviewsListAdapter<DealerReview> adapter, View rootView) {
        // Adds every held review at once. Since the adapter only appends, calling this on an
        // adapter that already holds them would duplicate the rows.
        if (hasReviews()) {
            List<DealerReview> reviews = dealerReviews.getReviews();
            addReviewsToAdapter(adapter, reviews);
        }
    }

    @Override
    public ReviewRowBinder getBinder(boolean isTwoPane) {
        // The tablet binder shows only the title and rating. The phone binder is given the dealer
        // name so it can build reply titles.
        if (isTwoPane) {
            return new TabletReviewRowBinder();
        } else {
            return new PhoneDealerReviewRowBinder(dealerName);
        }
    }

    @Override
    public SystemEvent getEventToListenFor() {
        // handleEvent expects the data of this event under EventKey.DEALER_REVIEWS.
        return SystemEvent.DEALER_REVIEWS_RETRIEVED;
    }

    @Override
    public int getHeaderLayoutId() {
        return R.layout.partial_dealer_reviews_header;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dealer_reviews;
    }

    @Override
    public ReviewsRequest getReviewsRequest() {
        return dealerReviewsRequest;
    }

    @Override
    public int getTitleId() {
        return R.string.dealer_reviews;
    }

    @Override
    public boolean handleEvent(Map<EventKey, Object> eventData, BaseActivity activity, View fragmentView, ReviewsListAdapter<DealerReview> adapter) {
        boolean didHandleEvent;
        // This is worked out before the merge, because once the new page is stored hasReviews
        // would be true and the header would never be filled.
        boolean shouldAddHeader = !hasReviews();
        // If the event data lacks this key, nothing changes and false is returned.
        DealerReviews reviews = (DealerReviews) eventData.get(EventKey.DEALER_REVIEWS);
        if (reviews != null) {
            didHandleEvent = true;
            if (dealerReviews == null) {
                dealerReviews = reviews;
            } else {
                // Later pages are folded into the held object, so its total and average stay those
                // reported for the whole set.
                dealerReviews.merge(reviews);
            }
            if (shouldAddHeader) {
                displayHeader(fragmentView, activity);
            }
            // Only the new page is appended, not the merged list, so earlier pages are not
            // repeated in the adapter. The footer check still uses the merged total.
            addReviewsToAdapter(adapter, reviews.getReviews());
        } else {
            didHandleEvent = false;
        }

        return didHandleEvent;
    }

    @Override
    public boolean hasReviews() {
        // False for no data and for an empty list, so a page with no reviews leaves the header to
        // be filled by a later event.
        return dealerReviews != null && ATCollectionUtils.isNotEmpty(dealerReviews.getReviews());
    }

    /**
     * Dealer reviews offer no sort options, so this method and performSort do nothing.
     */
    @Override
    public void initialiseSortOptions(View fragmentView, SpinnerSyncListener spinnerSyncListener) {
    }

    @Override
    public boolean isFirstPage() {
        // False while nothing is held. Otherwise it is true for the held page number 1 or below.
        return dealerReviews != null && dealerReviews.getPageNumber() <= 1;
    }

    @Override
    public void performSort(AdapterView<?> adapterView, View selectedItem, int position) {
    }

    @Override
    public void showReview(View view, DealerReview review) {
        // Fills the single-review detail view. Every child view is optional and skipped when
        // missing.
        if (review != null && view != null) {
            View content = view.findViewById(R.id.reviews_view);
            if (content != null) {
                content.setVisibility(View.VISIBLE);
            }

            TextView authorLine = view.findViewById(R.id.review_author);
            boolean showReviewSource = review.isThirdPartyReview();
            // The source view is passed only so getAuthorLine can decide whether to add the source
            // text.
            String fullAuthorLine = getAuthorLine(review, view.findViewById(R.id.third_party_website), showReviewSource);
            // A blank line clears the view's previous text.
            if (authorLine != null) {
                authorLine.setText(fullAuthorLine);
            }

            View verified = view.findViewById(R.id.verified_purchase);
            if (verified != null) {
                verified.setVisibility(review.isVerified() ? View.VISIBLE : View.GONE);
            }

            RatingBar rating = view.findViewById(R.id.review_rating_stars);
            if (rating != null) {
                // Scaled the same way as the header, for example 300 becomes 3 stars.
                rating.setRating(review.getOverallRating() / 100.0F);
            }

            TextView title = view.findViewById(R.id.title);
            if (title != null) {
                title.setText(review.getReviewTitle());
            }

            TextView body = view.findViewById(R.id.reviewBodyText);
            if (body != null) {
                body.setText(review.getReviewText());
            }

            TextView reply = view.findViewById(R.id.reply_text);
            TextView replyTitle = view.findViewById(R.id.reply_title);
            // The reply and its title are shown or hidden together, and only when both views
            // exist. Hiding them when there is no reply clears a reply left from a previously
            // shown review.
            if (reply != null && replyTitle != null) {
                if (StringUtils.isNotBlank(review.getReplyText())) {
                    reply.setText(review.getReplyText());
                    replyTitle.setText(getReplyTitle(review, dealerName));
                    reply.setVisibility(View.VISIBLE);
                    replyTitle.setVisibility(View.VISIBLE);
                } else {
                    reply.setVisibility(View.GONE);
                    replyTitle.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void trackLink(EventBus eventBus, boolean isOpening) {
        LinkTracker.trackDealerReview(eventBus, channel, isOpening);
    }

    @Override
    public void trackPage(EventBus eventBus) {
        // Nothing is tracked until a page has been stored, because the rating and count come from
        // the held reviews.
        if (dealerReviews != null) {
            PageTracker.trackDealerReviews(eventBus, channel, dealerReviews.getAverageRating(),
                    dealerReviews.getNumberOfReviews());
        }
    }
}
