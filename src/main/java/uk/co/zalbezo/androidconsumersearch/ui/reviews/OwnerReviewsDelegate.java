/*
 * Supplies the owner-review parts of a reviews screen: the layouts, title, event to wait for, row
 * binder and the request used to fetch reviews. The request is built once from bundle arguments
 * with usefulness-descending sort on page 1, and performSort changes its sort and resets it to
 * page 1. handleEvent keeps the first network result as ownerReviews and merges later ones into
 * it. It draws the header only when no reviews were held before, then pushes that page's reviews
 * into the adapter. clearReviews drops the held results, so the next result is treated as a first
 * page again.
 */
package uk.co.zalbezo.androidconsumersearch.ui.reviews;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.ownerreviews.OwnerReview;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.ownerreviews.ReviewSortOption;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.ownerreviews.OwnerReviews;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.ownerreviews.OwnerReviewsRequest;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.reviews.ReviewsRequest;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker;
import uk.co.zalbezo.androidconsumersearch.sort.ATRecyclerViewOptionHeader;
import uk.co.zalbezo.androidconsumersearch.sort.SortOptionModel;
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity;
import uk.co.zalbezo.androidconsumersearch.ui.garage.SpinnerSyncListener;
import uk.co.zalbezo.androidconsumersearch.util.ATCollectionUtils;
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil;
import uk.co.zalbezo.androidconsumersearch.util.RatingHelperKt;
import uk.co.zalbezo.androidconsumersearch.util.formatters.NumberFormatter;

public class OwnerReviewsDelegate implements ReviewsDelegate<OwnerReview> {

    private static final long serialVersionUID = 4752925040395981593L;

    /**
     * Results gathered across pages; null until the first result arrives in handleEvent, and null
     * again after clearReviews.
     */
    private OwnerReviews ownerReviews;
    /**
     * Built once in createReviewsRequest; performSort later changes its sort option and page
     * number in place.
     */
    private OwnerReviewsRequest ownerReviewsRequest;

    @Override
    public int getTitleId() {
        return R.string.owner_reviews;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_owner_reviews;
    }

    @Override
    public int getHeaderLayoutId() {
        return R.layout.partial_owner_reviews_header;
    }

    @Override
    public SystemEvent getEventToListenFor() {
        return SystemEvent.OWNER_REVIEWS_RETRIEVED;
    }

    @Override
    public boolean isFirstPage() {
        // False while nothing is loaded; a page number of 0 or 1 counts as the first page.
        return ownerReviews != null && ownerReviews.getPageNumber() <= 1;
    }

    @Override
    public ReviewsRequest getReviewsRequest() {
        return ownerReviewsRequest;
    }

    @Override
    public ReviewRowBinder getBinder(boolean isTablet) {
        return isTablet ? new TabletReviewRowBinder() : new PhoneOwnerReviewRowBinder();
    }

    @Override
    public void showReview(View view, OwnerReview review) {

        // A null view or review leaves the view untouched.
        if (view != null && review != null) {
            populateScoresAndTitle(view, review);
            populateReviewBody(view, review);
        }
    }

    private void addReviewsToAdapter(ReviewsListAdapter<OwnerReview> reviewListAdapter, View view, List<OwnerReview> reviews) {

        // Only the reviews passed in are added. The footer position and the header total both come
        // from the count held in ownerReviews, not from the size of this list.
        if (reviewListAdapter != null && reviews != null && !reviews.isEmpty() && ownerReviews != null) {
            reviewListAdapter.addReviews(reviews);
            reviewListAdapter.displayFooterPosition(ownerReviews.getReviewCount());
            reviewListAdapter.notifyDataSetChanged();
            ATRecyclerViewOptionHeader atRecyclerViewOptionHeader = (ATRecyclerViewOptionHeader) view.findViewById(R.id.owner_reviews_header);
            if (atRecyclerViewOptionHeader != null) {
                atRecyclerViewOptionHeader.setTotalCount(ownerReviews.getReviewCount());
            }
        }
    }

    private void populateReviewBody(View view, OwnerReview ownerReview) {

        // Month names are always English here, whatever the device locale.
        DateFormatSymbols formatSymbols = new DateFormatSymbols(Locale.ENGLISH);
        setTextOnView(view, R.id.reviewBodyText, ownerReview.getReviewText());

        // A null, empty or whitespace-only location shows the display name alone.
        if (ownerReview.getLocation() == null || ownerReview.getLocation().trim().equals("")) {
            setTextOnView(view, R.id.reviewNameAndLocation, ownerReview.getDisplayName());
        } else {
            setTextOnView(view, R.id.reviewNameAndLocation, ownerReview.getDisplayName() + " from " + ownerReview.getLocation());
        }

        // getMonth is 1-based while getMonths is indexed from 0, so month 3 reads index 2,
        // "March".
        setTextOnView(view, R.id.reviewDate, "(Review date: " + ownerReview.getDay() + " " + formatSymbols.getMonths()[ownerReview.getMonth() - 1] + " " + ownerReview.getYear() + ")");
        // The total is thumbs up plus thumbs down, e.g. 3 up and 1 down gives "3 out of 4 readers
        // found this useful".
        setTextOnView(view, R.id.usersWhoFoundItUseful, ownerReview.getThumbsUp() + " out of " + (ownerReview.getThumbsUp() + ownerReview.getThumbsDown()) + " readers found this useful");
    }

    private void populateScoresAndTitle(View view, OwnerReview ownerReview) {

        // Scores are divided by 100 to give stars, so a score of 450 shows 4.5 stars; the same
        // scale applies to each rating below.
        setTextOnView(view, R.id.practicalityScore, RatingHelperKt.getScoreRating(ownerReview.getPracticality()));
        RatingBar practicalityStars = (RatingBar) view.findViewById(R.id.practicality_stars);
        if (practicalityStars != null) {
            practicalityStars.setRating(ownerReview.getPracticality() / 100.0f);
        }

        setTextOnView(view, R.id.reliabilityScore, RatingHelperKt.getScoreRating(ownerReview.getReliability()));
        RatingBar reliabilityStars = (RatingBar) view.findViewById(R.id.reliability_stars);
        if (reliabilityStars != null) {
            reliabilityStars.setRating(ownerReview.getReliability() / 100.0f);
        }

        setTextOnView(view, R.id.runningCostScore, RatingHelperKt.getScoreRating(ownerReview.getRunningCost()));
        RatingBar runningCostStars = (RatingBar) view.findViewById(R.id.running_cost_stars);
        if (runningCostStars != null) {
            runningCostStars.setRating(ownerReview.getRunningCost() / 100.0f);
        }

        setTextOnView(view, R.id.howItDrivesScore, RatingHelperKt.getScoreRating(ownerReview.getHowItDrives()));
        RatingBar howItDrivesStars = (RatingBar) view.findViewById(R.id.how_it_drives_stars);
        if (howItDrivesStars != null) {
            howItDrivesStars.setRating(ownerReview.getHowItDrives() / 100.0f);
        }

        RatingBar overallStars = (RatingBar) view.findViewById(R.id.review_rating_stars);
        if (overallStars != null) {
            overallStars.setRating(ownerReview.getOverallRating() / 100.0f);
        }

        setTextOnView(view, R.id.title, ownerReview.getReviewTitle());
    }

    /**
     * A layout without the given id is skipped without error, so the same code serves layouts that
     * lack some fields.
     */
    private void setTextOnView(View view, int viewId, String text) {

        TextView textView = (TextView) view.findViewById(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }

    @Override
    public void clearReviews() {
        // Only the results are dropped; the request keeps its sort option and page number.
        ownerReviews = null;
    }

    @Override
    public void createReviewsRequest(Bundle args) {

        // Only the first call with non-null arguments builds the request. Later calls keep the
        // existing one, so a sort chosen in performSort is not replaced.
        if (args != null && ownerReviewsRequest == null) {
            ownerReviewsRequest = new OwnerReviewsRequest(args.getString("keyMake"), args.getString("keyModel"),
                    args.getString("keyGenerationId"), ReviewSortOption.USEFULNESS_DESC, 1);
        }
    }

    @Override
    public void displayHeader(View contentView, BaseActivity activity) {

        if (contentView != null && activity != null && ownerReviews != null) {

            Resources resources = activity.getResources();

            TextView makeAndModelText = (TextView) contentView.findViewById(R.id.make_and_model);
            if (makeAndModelText != null) {

                // A null model is formatted as an empty string, so only the make shows.
                String makeAndModel = (ownerReviews.getModel() != null) ? ownerReviews.getModel() : "";
                makeAndModelText.setText(resources.getString(R.string.owner_reviews_make_and_model, ownerReviews.getMake(), makeAndModel));
            }

            TextView bodyTypeAndYearText = (TextView) contentView.findViewById(R.id.body_type_and_year);
            if (bodyTypeAndYearText != null) {

                // A blank discontinue year becomes "on", so a range with no end year still fills
                // the format.
                String endYear = StringUtils.isBlank(ownerReviews.getDiscontinueYear()) ? "on" : ownerReviews.getDiscontinueYear();
                bodyTypeAndYearText.setText(resources.getString(R.string.owner_reviews_body_and_year, ownerReviews.getBodyType(), ownerReviews.getIntroductionYear(), endYear));
            }

            TextView reviewCountText = (TextView) contentView.findViewById(R.id.number_of_reviews);
            if (reviewCountText != null) {

                int reviewCount = ownerReviews.getReviewCount();
                // The raw count picks the plural form, while the formatted count is the text put
                // into it.
                Object formattedCount = AdvertUtil.formatNumber(reviewCount);
                String formattedText = resources.getQuantityString(R.plurals.numberOfReviews, reviewCount, formattedCount);

                reviewCountText.setText(formattedText);
            }

            RatingBar ratingStars = (RatingBar) contentView.findViewById(R.id.overall_rating_stars);
            if (ratingStars != null) {
                ratingStars.setRating(ownerReviews.getOverallRating() / 100.0f);
            }

            TextView ratingText = (TextView) contentView.findViewById(R.id.rating);
            if (ratingText != null) {
                ratingText.setText(NumberFormatter.formatReviewRating(ownerReviews.getOverallRating()));
            }
        }
    }

    @Override
    public void displayReviews(ReviewsListAdapter<OwnerReview> reviewListAdapter, View view) {

        // Adds every review held so far, not just the latest page.
        if (hasReviews() && reviewListAdapter != null && ownerReviews != null) {
            addReviewsToAdapter(reviewListAdapter, view, ownerReviews.getOwnerReviews());
        }
    }

    @Override
    public boolean hasReviews() {
        return ownerReviews != null && ATCollectionUtils.isNotEmpty(ownerReviews.getOwnerReviews());
    }

    @Override
    public void initialiseSortOptions(View contentView, SpinnerSyncListener spinnerSyncListener) {

        SortOptionModel sortOptionModel = new SortOptionModel(null, ReviewSortOption.values(), R.plurals.reviews);
        // The content view must contain this header, because it is used here without a null check.
        // The header starts hidden.
        ATRecyclerViewOptionHeader atRecyclerViewOptionHeader = (ATRecyclerViewOptionHeader) contentView.findViewById(R.id.owner_reviews_header);
        atRecyclerViewOptionHeader.setVisibility(View.GONE);
        atRecyclerViewOptionHeader.init(sortOptionModel, spinnerSyncListener);
        atRecyclerViewOptionHeader.setSortOptionsAdapter(sortOptionModel.getSortAdapter());

        // The total is only set once results exist; addReviewsToAdapter updates it again as pages
        // arrive.
        if (ownerReviews != null) {
            atRecyclerViewOptionHeader.setTotalCount(ownerReviews.getReviewCount());
        }
    }

    @Override
    public boolean handleEvent(Map<EventKey, Object> data, BaseActivity activity, View contentView, ReviewsListAdapter<OwnerReview> reviewListAdapter) {

        boolean isSuccess = true;
        // Computed before merging, because after the merge hasReviews would be true even for the
        // first page.
        boolean isFirstPage = !hasReviews();
        // A missing result makes the method return false and leaves the held results and adapter
        // unchanged.
        OwnerReviews reviews = (OwnerReviews) data.get(EventKey.NETWORK_RESULT);

        if (reviews != null) {

            // The first result becomes the held state; each later page is merged into it.
            if (ownerReviews == null) {
                ownerReviews = reviews;
            } else {
                ownerReviews.merge(reviews);
            }

            if (isFirstPage) {
                displayHeader(contentView, activity);
            }
            // Only the newly arrived page is added, since earlier pages are already in the
            // adapter.
            addReviewsToAdapter(reviewListAdapter, contentView, reviews.getOwnerReviews());
        } else {
            isSuccess = false;
        }
        return isSuccess;
    }

    @Override
    public void performSort(AdapterView<?> parent, View contentView, int position) {

        // The spinner's items are ReviewSortOption values, so the chosen row casts straight to
        // one.
        ReviewSortOption sortOption = (ReviewSortOption) parent.getItemAtPosition(position);
        ATRecyclerViewOptionHeader header = (ATRecyclerViewOptionHeader) contentView.findViewById(R.id.owner_reviews_header);

        // Picking the option already selected does nothing. Otherwise the request moves to the new
        // sort and back to page 1. No fetch is started here, and the held results are not cleared.
        if (header != null && header.isNotSelected(position) && ownerReviewsRequest != null) {
            header.setSelectedSortOption(sortOption);
            ownerReviewsRequest.setSortOption(sortOption);
            ownerReviewsRequest.setPageNumber(1);
        }
    }

    @Override
    public void trackLink(EventBus eventBus, boolean isHeader) {
        // ownerReviews is passed as is and may still be null if no result has arrived.
        LinkTracker.trackOwnerReview(eventBus, ownerReviews, isHeader);
    }

    @Override
    public void trackPage(EventBus eventBus) {
        // Page tracking is skipped until both a result and a request exist.
        if (ownerReviews != null && ownerReviewsRequest != null) {
            PageTracker.trackFPAOwnerReviews(eventBus, ownerReviews.getChannel(), ownerReviewsRequest.getSortOption(), ownerReviews.getOverallRating());
        }
    }
}
