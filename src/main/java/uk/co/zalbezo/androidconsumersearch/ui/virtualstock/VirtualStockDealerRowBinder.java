/*
 * Inflates one dealer row and fills it from a DealerContactDetails, switching between a selected
 * look and a list look. inflate builds the row and stores a DealerRowHolder as its tag. bind reads
 * that holder back, so rows must come from inflate before they are bound. The look is chosen from
 * the size of the list passed in rather than from any flag.
 */
package uk.co.zalbezo.androidconsumersearch.ui.virtualstock;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails;
import uk.co.zalbezo.androidconsumersearch.util.RatingHelperKt;

public class VirtualStockDealerRowBinder {

    /**
     * Caches the row's child views so bind can reach them without searching the view tree again.
     */
    static class DealerRowHolder {
        View dealerCard;
        TextView nameView;
        RatingBar ratingStars;
        TextView ratingView;
        TextView distanceView;
        TextView changeDealerView;
        TextView reviewCountView;
        View reviewRatingView;
    }

    public void bind(DealerRowHolder holder,
                     final DealerContactDetails extraViewModel,
                     final List<DealerContactDetails> dealerList,
                     final Context context,
                     final View.OnClickListener clearFilterListener) {
        Integer overallRatingScore = extraViewModel.getDealer().getOverallRatingScore();
        // Any list of exactly one dealer is treated as the selected state, whichever dealer it
        // holds.
        boolean isSelectedDealer = dealerList.size() == 1;

        holder.distanceView.setText(extraViewModel.getDealer().getFormattedDistanceInMiles());

        holder.nameView.setText(extraViewModel.getDealer().getName());
        if (isSelectedDealer) {
            // Selected style: transparent card, change-dealer link shown, and both rating and
            // distance removed from the layout.
            holder.dealerCard.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            holder.changeDealerView.setVisibility(View.VISIBLE);
            holder.reviewRatingView.setVisibility(View.GONE);
            holder.distanceView.setVisibility(View.GONE);
        } else {
            holder.changeDealerView.setVisibility(View.GONE);
            holder.distanceView.setVisibility(View.VISIBLE);
            holder.dealerCard.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            if (overallRatingScore != null) {
                // The score is divided by 100 for the star bar, e.g. a score of 350 gives 3.5
                // stars.
                holder.ratingStars.setRating(overallRatingScore / 100f);
                holder.ratingView.setText(RatingHelperKt.getScoreRating(overallRatingScore));
                holder.reviewRatingView.setVisibility(View.VISIBLE);

                String reviewText = context.getString(
                        R.string.virtual_stock_reviews_number,
                        extraViewModel.getDealer().getNumberOfReviews());

                holder.reviewCountView.setText(reviewText);

            } else {
                // INVISIBLE rather than GONE keeps the rating's space, so rows with and without
                // ratings line up.
                holder.reviewRatingView.setVisibility(View.INVISIBLE);
            }
        }

        // The listener is attached on every bind, even when the link is hidden in list style.
        holder.changeDealerView.setOnClickListener(clearFilterListener);

    }

    /**
     * Looks up each child view once and stores the holder as the row's tag, which getView later
     * casts back.
     */
    public View inflate(final LayoutInflater layoutInflater) {
        View rowView;
        rowView = inflate(layoutInflater, R.layout.list_item_virtual_stock_dealer);
        DealerRowHolder dealerRowHolder = new DealerRowHolder();
        dealerRowHolder.dealerCard = rowView.findViewById(R.id.dealer_card);
        dealerRowHolder.nameView = rowView.findViewById(R.id.virtual_stock_dealer_name);
        dealerRowHolder.ratingStars = rowView.findViewById(R.id.virtual_stock_dealer_rating_stars);
        dealerRowHolder.ratingView = rowView.findViewById(R.id.virtual_stock_dealer_rating);
        dealerRowHolder.reviewCountView = rowView.findViewById(R.id.dealer_review_count);
        dealerRowHolder.distanceView = rowView.findViewById(R.id.virtual_stock_dealer_distance);
        dealerRowHolder.changeDealerView = rowView.findViewById(R.id.change_dealer);
        dealerRowHolder.reviewRatingView = rowView.findViewById(R.id.review_rating);
        rowView.setTag(dealerRowHolder);
        return rowView;
    }

    @NonNull
    private View inflate(final LayoutInflater layoutInflater, final int resource) {
        // No parent view is passed, so the row is not attached to anything here.
        return layoutInflater.inflate(resource, null);
    }
}
