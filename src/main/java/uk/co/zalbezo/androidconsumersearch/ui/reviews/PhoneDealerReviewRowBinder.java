/*
 * Binds dealer reviews into the collapsible rows of the phone list. inflate builds a row once,
 * caches its child views and the expand and collapse icons in a PhoneReviewRowHolder, and sets
 * that holder as the row's tag. bind then copies one DealerReview into the cached views each time
 * the row is reused. The review's open flag sets both the title icon and whether the content
 * section shows, so a recycled row matches the review it now holds. The author and reply-title
 * text come from DealerReviewsDelegate's static helpers.
 */
package uk.co.zalbezo.androidconsumersearch.ui.reviews;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.reviews.DealerReview;
import uk.co.zalbezo.androidconsumersearch.util.formatters.NumberFormatter;

public class PhoneDealerReviewRowBinder
        implements ReviewRowBinder<PhoneDealerReviewRowBinder.PhoneReviewRowHolder, DealerReview> {

    /**
     * Used only to build reply titles such as "Reply from <dealer>".
     */
    public final String dealerName;

    public PhoneDealerReviewRowBinder(String dealerName) {
        this.dealerName = dealerName;
    }

    @Override
    public void bind(PhoneReviewRowHolder phoneReviewRowHolder, DealerReview review) {
        // The review must be non-null, because it is read here before any check.
        final String authorLine = DealerReviewsDelegate.getAuthorLine(review, phoneReviewRowHolder.sourceView, review.isThirdPartyReview());
        if (phoneReviewRowHolder.authorView != null) {
            phoneReviewRowHolder.authorView.setText(authorLine);
        }

        if (phoneReviewRowHolder.verifiedView != null) {
            phoneReviewRowHolder.verifiedView.setVisibility(review.isVerified() ? View.VISIBLE : View.GONE);
        }

        if (phoneReviewRowHolder.titleView != null) {
            phoneReviewRowHolder.titleView.setText(review.getReviewTitle());
            // The icon goes to the left of the title: collapse when the review is open, expand
            // when it is closed.
            phoneReviewRowHolder.titleView
                    .setCompoundDrawablesWithIntrinsicBounds(
                            review.isOpen() ? phoneReviewRowHolder.collapseIcon : phoneReviewRowHolder.expandIcon, null, null, null
                    );
        }

        if (phoneReviewRowHolder.bodyView != null) {
            phoneReviewRowHolder.bodyView.setText(review.getReviewText());
        }

        if (phoneReviewRowHolder.replyTitleView != null && phoneReviewRowHolder.replyView != null) {
            String reply = review.getReplyText();
            if (StringUtils.isNotBlank(reply)) {
                phoneReviewRowHolder.replyView.setText(reply);
                phoneReviewRowHolder.replyView.setVisibility(View.VISIBLE);
                String replyTitle = DealerReviewsDelegate.getReplyTitle(review, dealerName);
                if (StringUtils.isNotBlank(replyTitle)) {
                    phoneReviewRowHolder.replyTitleView.setText(replyTitle);
                    phoneReviewRowHolder.replyTitleView.setVisibility(View.VISIBLE);
                } else {
                    phoneReviewRowHolder.replyTitleView.setVisibility(View.GONE);
                }
            } else {
                // Both reply views are hidden so that a recycled row does not keep a reply from
                // the review it showed before.
                phoneReviewRowHolder.replyView.setVisibility(View.GONE);
                phoneReviewRowHolder.replyTitleView.setVisibility(View.GONE);
            }
        }

        if (phoneReviewRowHolder.ratingView != null) {
            final String overallCarRating = NumberFormatter.formatReviewRating(review.getOverallRating());
            // Shown as the formatted rating followed by "/5".
            phoneReviewRowHolder.ratingView.setText(overallCarRating + "/5");
        }

        if (phoneReviewRowHolder.contentView != null) {
            // The content area follows the review's open flag, which PhoneReviewsFragment sets
            // when a row is tapped.
            phoneReviewRowHolder.contentView.setVisibility(review.isOpen() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent supplies layout params only; with false the row is not attached, because the
        // list adds it itself.
        final View view = inflater.inflate(R.layout.list_item_dealer_reviews, parent, false);
        PhoneReviewRowHolder holder = new PhoneReviewRowHolder();
        holder.titleView = view.findViewById(R.id.heading);
        holder.ratingView = view.findViewById(R.id.overall_rating);
        holder.contentView = view.findViewById(R.id.reviewsContent);
        holder.bodyView = view.findViewById(R.id.reviewBodyText);
        holder.authorView = view.findViewById(R.id.review_author);
        holder.sourceView = view.findViewById(R.id.third_party_website);
        holder.verifiedView = view.findViewById(R.id.verified_purchase);
        holder.replyTitleView = view.findViewById(R.id.reply_title);
        holder.replyView = view.findViewById(R.id.reply_text);
        // Both icons are loaded once per row and reused on every bind, instead of being loaded on
        // each bind.
        holder.collapseIcon = ContextCompat.getDrawable(view.getContext(), R.drawable.ic_minus_blue);
        holder.expandIcon = ContextCompat.getDrawable(view.getContext(), R.drawable.ic_plus_blue);
        // ReviewsListAdapter reads this tag and passes it to bind, so the tag must be set before
        // the row is returned.
        view.setTag(holder);

        return view;
    }

    @Override
    public void setViewAsSelected(View view) {
        // No implementation
    }

    @Override
    public void setViewAsUnselected(View view) {
        // No implementation
    }

    /**
     * A field stays null when the row layout lacks that id, and bind checks each one before use.
     */
    public static class PhoneReviewRowHolder {
        public View contentView;
        public TextView authorView;
        public View verifiedView;
        public TextView sourceView;
        public TextView titleView;
        public TextView replyTitleView;
        public TextView bodyView;
        public TextView replyView;
        public TextView ratingView;
        public Drawable collapseIcon;
        public Drawable expandIcon;
    }
}
