/*
 * Inflates and binds phone list rows for owner reviews. inflate looks up each child view once and
 * keeps them, with plus and minus icons, in a RowViewHolder set as the row's tag. bind later fills
 * that holder from an OwnerReview. A review's open flag decides whether its detail block is shown
 * and which icon sits left of the title. The selection callbacks do nothing.
 */
package uk.co.zalbezo.androidconsumersearch.ui.reviews;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.DateFormatSymbols;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.ownerreviews.OwnerReview;
import uk.co.zalbezo.androidconsumersearch.util.RatingHelperKt;
import uk.co.zalbezo.androidconsumersearch.util.formatters.NumberFormatter;

/**
 * {@link ReviewRowBinder} implementation to display phone owner reviews.
 */
public class PhoneOwnerReviewRowBinder implements ReviewRowBinder<PhoneOwnerReviewRowBinder.RowViewHolder, OwnerReview> {
    @Override
    public View inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent only supplies layout parameters; the row is not attached to it here.
        View rowView = inflater.inflate(R.layout.list_item_owner_reviews, parent, false);

        RowViewHolder rowViewHolder = new RowViewHolder();

        rowViewHolder.titleText = (TextView) rowView.findViewById(R.id.heading);
        rowViewHolder.overallRatingText = (TextView) rowView.findViewById(R.id.overall_rating);
        rowViewHolder.reviewsContent = rowView.findViewById(R.id.reviewsContent);
        rowViewHolder.reviewBodyText = (TextView) rowView.findViewById(R.id.reviewBodyText);
        rowViewHolder.nameAndLocationText = (TextView) rowView.findViewById(R.id.reviewNameAndLocation);
        rowViewHolder.dateText = (TextView) rowView.findViewById(R.id.reviewDate);
        rowViewHolder.usefulText = (TextView) rowView.findViewById(R.id.usersWhoFoundItUseful);

        rowViewHolder.practicalityScoreText = (TextView) rowView.findViewById(R.id.practicalityScore);
        rowViewHolder.reliabilityScoreText = (TextView) rowView.findViewById(R.id.reliabilityScore);
        rowViewHolder.runningCostScoreText = (TextView) rowView.findViewById(R.id.runningCostScore);
        rowViewHolder.howItDrivesScoreText = (TextView) rowView.findViewById(R.id.howItDrivesScore);

        rowViewHolder.practicalityStars = (RatingBar) rowView.findViewById(R.id.practicality_stars);
        rowViewHolder.reliabilityStars = (RatingBar) rowView.findViewById(R.id.reliability_stars);
        rowViewHolder.runningCostStars = (RatingBar) rowView.findViewById(R.id.running_cost_stars);
        rowViewHolder.howItDrivesStars = (RatingBar) rowView.findViewById(R.id.how_it_drives_stars);

        // Both icons are loaded once per row and reused on every bind, and bind swaps between
        // them.
        rowViewHolder.minusIcon = ContextCompat.getDrawable(rowView.getContext(), R.drawable.ic_minus_blue);
        rowViewHolder.plusIcon = ContextCompat.getDrawable(rowView.getContext(), R.drawable.ic_plus_blue);

        // The holder is stored as the row's tag so it can be read back from the row view without
        // repeating the lookups.
        rowView.setTag(rowViewHolder);
        return rowView;
    }

    @Override
    public void bind(RowViewHolder holder, OwnerReview model) {

        // The formatted overall rating gets a "/5" suffix for the row heading.
        String rating = NumberFormatter.formatReviewRating(model.getOverallRating()) + "/5";
        holder.titleText.setText(model.getReviewTitle());
        holder.overallRatingText.setText(rating);

        populateScores(model, holder);
        populateDetails(model, holder);

        // Both branches set the visibility and the icon, so a reused row never keeps the state of
        // the review it showed before. Open reviews show minus and their details; closed ones show
        // plus.
        holder.reviewsContent.setVisibility(model.isOpen() ? View.VISIBLE : View.GONE);
        holder.titleText.setCompoundDrawablesWithIntrinsicBounds(model.isOpen() ? holder.minusIcon : holder.plusIcon, null, null, null);
    }

    public final void populateDetails(OwnerReview review, RowViewHolder holder) {
        Resources resources = holder.nameAndLocationText.getResources();
        // Unlike the delegate, month names here follow the device's default locale.
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
        holder.reviewBodyText.setText(review.getReviewText());

        // A null, empty or whitespace-only location falls back to the display name alone.
        if (StringUtils.isNotBlank(review.getLocation())) {
            String nameAndLocation = resources.getString(R.string.owner_reviews_name_and_location, review.getDisplayName(), review.getLocation());
            holder.nameAndLocationText.setText(nameAndLocation);
        } else {
            holder.nameAndLocationText.setText(review.getDisplayName());
        }

        // getMonth is 1-based and the months array is 0-based, so month 12 reads index 11.
        String date = resources.getString(R.string.owner_reviews_review_date, review.getDay(), dateFormatSymbols.getMonths()[review.getMonth() - 1], review.getYear());
        holder.dateText.setText(date);
        // Thumbs up picks the plural form and is the first format argument; the second is total
        // votes, e.g. 1 up and 2 down gives quantity 1 with arguments 1 and 3.
        String useful = resources.getQuantityString(R.plurals.owner_reviews_useful, review.getThumbsUp(), review.getThumbsUp(), review.getThumbsUp() + review.getThumbsDown());
        holder.usefulText.setText(useful);
    }

    /**
     * Every holder view is used without a null check, so the inflated layout must provide them
     * all. Scores are divided by 100 for the stars, e.g. 350 gives 3.5.
     */
    public final void populateScores(OwnerReview review, RowViewHolder holder) {
        holder.practicalityScoreText.setText(RatingHelperKt.getScoreRating(review.getPracticality()));
        holder.practicalityStars.setRating(review.getPracticality() / 100.0f);

        holder.reliabilityScoreText.setText(RatingHelperKt.getScoreRating(review.getReliability()));
        holder.reliabilityStars.setRating(review.getReliability() / 100.0f);

        holder.runningCostScoreText.setText(RatingHelperKt.getScoreRating(review.getRunningCost()));
        holder.runningCostStars.setRating(review.getRunningCost() / 100.0f);

        holder.howItDrivesScoreText.setText(RatingHelperKt.getScoreRating(review.getHowItDrives()));
        holder.howItDrivesStars.setRating(review.getHowItDrives() / 100.0f);
    }

    /**
     * Phone rows show no selected or unselected styling.
     */
    @Override
    public void setViewAsSelected(View view) {
        // Do nothing
    }

    @Override
    public void setViewAsUnselected(View view) {
        // Do nothing
    }

    /**
     * Container class to hold all the views to be bound.
     */
    public static class RowViewHolder {

        public TextView titleText;
        public TextView overallRatingText;
        /**
         * The detail block that bind shows or hides from the review's open flag.
         */
        public View reviewsContent;
        public TextView reviewBodyText;
        public TextView nameAndLocationText;
        public TextView dateText;
        public TextView usefulText;

        public TextView practicalityScoreText;
        public TextView reliabilityScoreText;
        public TextView runningCostScoreText;
        public TextView howItDrivesScoreText;

        public RatingBar practicalityStars;
        public RatingBar reliabilityStars;
        public RatingBar runningCostStars;
        public RatingBar howItDrivesStars;

        /**
         * The title's left icon: minus when the row is open, plus when it is closed.
         */
        public Drawable minusIcon;
        public Drawable plusIcon;
    }
}
