/*
 * Builds and fills expandable list rows for dealer reviews. inflate creates a row from
 * list_item_dealer_reviews, looks up its child views once into a ViewHolder stored as the row's
 * tag, and loads the open and closed icons. bind then copies one DealerReview into that holder,
 * null-checking each view so that layouts missing a view still bind. The review's open flag drives
 * both the heading icon and whether the content area is shown. The selection methods do nothing.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.aboutthisdealer;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.reviews.DealerReview;
import uk.co.zalbezo.androidconsumersearch.ui.reviews.ReviewRowBinder;
import uk.co.zalbezo.androidconsumersearch.ui.reviews.DealerReviewsDelegate;
import uk.co.zalbezo.androidconsumersearch.util.formatters.NumberFormatter;

public class PhoneDealerReviewRowBinder implements ReviewRowBinder<PhoneDealerReviewRowBinder.ViewHolder, DealerReview> {

    /**
     * Passed to DealerReviewsDelegate.getReplyTitle when building the reply heading for each row.
     */
    private final String dealerName;

    public PhoneDealerReviewRowBinder(String dealerName) {
        this.dealerName = dealerName;
    }

    @Override
    public void bind(ViewHolder holder, DealerReview data) {
        // The author line is computed before authorView is null-checked. The third-party view and
        // the review's third-party flag are handed to the delegate along with the review.
        String author = DealerReviewsDelegate.getAuthorLine(data, holder.thirdPartyView, data.isThirdPartyReview());
        if(null != holder.authorView){
            holder.authorView.setText(author);
        }

        if(null != holder.verifiedView) {
            holder.verifiedView.setVisibility(data.isVerified() ? View.VISIBLE : View.GONE);
        }

        if(null != holder.titleView){
            holder.titleView.setText(data.getReviewTitle());
            // Only the left drawable is set: the minus icon when the review is open and the plus
            // icon when it is closed. This matches the content visibility set at the end of bind.
            holder.titleView.setCompoundDrawablesWithIntrinsicBounds(data.isOpen() ? holder.openIcon : holder.closedIcon, null, null, null);
        }

        if(holder.bodyView != null) {
            holder.bodyView.setText(data.getReviewText());
        }

        if(null != holder.replyTitleView && null != holder.replyTextView){
            String reply = data.getReplyText();
            // A null or blank reply hides both reply views. Otherwise the reply text is shown, and
            // the title is shown only when getReplyTitle returns non-blank text. So a reply can
            // appear without a heading.
            if(!StringUtils.isNotBlank(reply)){
                holder.replyTitleView.setVisibility(View.GONE);
                holder.replyTextView.setVisibility(View.GONE);
            }else {
                holder.replyTextView.setText(reply);
                holder.replyTextView.setVisibility(View.VISIBLE);
                String title = DealerReviewsDelegate.getReplyTitle(data, dealerName);
                if(!StringUtils.isNotBlank(title)) {
                    holder.replyTitleView.setVisibility(View.GONE);
                }else{
                    holder.replyTitleView.setText(title);
                    holder.replyTitleView.setVisibility(View.VISIBLE);
                }
            }
        }

        if(null != holder.ratingView){
            // The formatted overall rating gets a "/5" suffix; for example, if the formatter
            // returns "4.5", the row shows "4.5/5".
            String rating = NumberFormatter.formatReviewRating(data.getOverallRating()) + "/5";
            holder.ratingView.setText(rating);
        }

        if(null != holder.reviewsContent){
            // Collapsed reviews hide the whole content area with GONE, so it takes no space in the
            // row.
            holder.reviewsContent.setVisibility(data.isOpen() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public View inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.list_item_dealer_reviews, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.titleView = (TextView) root.findViewById(R.id.heading);
        holder.ratingView = (TextView) root.findViewById(R.id.overall_rating);
        holder.reviewsContent = root.findViewById(R.id.reviewsContent);
        holder.bodyView = (TextView) root.findViewById(R.id.reviewBodyText);
        holder.authorView = (TextView) root.findViewById(R.id.review_author);
        holder.thirdPartyView = (TextView) root.findViewById(R.id.third_party_website);
        holder.verifiedView = root.findViewById(R.id.verified_purchase);
        holder.replyTitleView = (TextView) root.findViewById(R.id.reply_title);
        holder.replyTextView = (TextView) root.findViewById(R.id.reply_text);
        Resources resources = root.getResources();
        // Icons are loaded once per inflated row and reused on every later bind of that row.
        holder.openIcon = resources.getDrawable(R.drawable.ic_minus_blue);
        holder.closedIcon = resources.getDrawable(R.drawable.ic_plus_blue);
        // Storing the holder as the tag lets later code get the views back from the row without
        // repeating the findViewById lookups.
        root.setTag(holder);
        return root;
    }


    @Override
    public void setViewAsSelected(View view) {
        // no-op
    }

    @Override
    public void setViewAsUnselected(View view) {
        // no-op
    }

    /**
     * Plain field container. Any field whose id is missing from the layout stays null, which is
     * why bind checks each one before use.
     */
    static class ViewHolder{
        TextView titleView, authorView, thirdPartyView, replyTitleView, replyTextView, ratingView, bodyView;
        View verifiedView, reviewsContent;
        Drawable openIcon, closedIcon;
    }
}
