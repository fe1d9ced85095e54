/*
 * Binds the compact rows of the two-pane reviews list. Each row shows only the review title and
 * its rating out of five. inflate caches the two text views in a TabletReviewRowHolder set as the
 * row's tag, and bind fills them each time the row is reused. The adapter's selection is shown by
 * switching the row background between a highlight colour and a light grey.
 */
package uk.co.zalbezo.androidconsumersearch.ui.reviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.Review;
import uk.co.zalbezo.androidconsumersearch.util.formatters.NumberFormatter;

public class TabletReviewRowBinder implements ReviewRowBinder<TabletReviewRowBinder.TabletReviewRowHolder, Review> {
    @Override
    public void bind(TabletReviewRowHolder tabletReviewRowHolder, Review review) {
        if (tabletReviewRowHolder.titleView != null) {
            tabletReviewRowHolder.titleView.setText(review.getReviewTitle());
        }
        if (tabletReviewRowHolder.ratingView != null) {
            final String overallCarRating = NumberFormatter.formatReviewRating(review.getOverallRating());
            // Shown as the formatted rating followed by "/5", the same as on phone rows.
            tabletReviewRowHolder.ratingView.setText(overallCarRating + "/5");
        }
    }

    @Override
    public View inflate(LayoutInflater inflater, ViewGroup parent) {
        final View view = inflater.inflate(R.layout.list_item_reviews, parent, false);
        TabletReviewRowHolder holder = new TabletReviewRowHolder();
        holder.titleView = view.findViewById(R.id.heading);
        holder.ratingView = view.findViewById(R.id.overall_rating);
        view.setTag(holder);

        return view;
    }

    @Override
    public void setViewAsSelected(View view) {
        // The colour is set on every bind through setViewAsSelected, so a recycled row cannot keep
        // the highlight.
        view.setBackgroundColor(ResourcesCompat.getColor(view.getResources(), R.color.ui_highlight, null));
    }

    @Override
    public void setViewAsUnselected(View view) {
        // Resets the background, so a recycled row that was once highlighted loses the highlight.
        view.setBackgroundColor(ResourcesCompat.getColor(view.getResources(), R.color.grey_light_background, null));
    }

    public static class TabletReviewRowHolder {
        public TextView titleView;
        public TextView ratingView;
    }
}
