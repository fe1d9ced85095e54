/*
 * Binds the list_item_dealer_reviews layout, which shows one review: a heading, overall rating,
 * author, body text, a reply title and text, a third-party website line and a verified-purchase
 * line, all inside a LinearLayout root. A nested LinearLayout, reviewsContent, is bound as well.
 * inflate creates the tree and passes the root to bind. bind resolves all nine views in a fixed
 * order and stores them in final fields. If any is missing, bind throws instead of returning a
 * binding.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class ListItemDealerReviewsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ATTextView heading;

  @NonNull
  public final ATTextView overallRating;

  @NonNull
  public final ATTextView replyText;

  @NonNull
  public final ATTextView replyTitle;

  @NonNull
  public final ATTextView reviewAuthor;

  @NonNull
  public final ATTextView reviewBodyText;

  /**
   * This is a container inside the root rather than a text view, and the layout must include it
   * like the rest.
   */
  @NonNull
  public final LinearLayout reviewsContent;

  @NonNull
  public final ATTextView thirdPartyWebsite;

  @NonNull
  public final ATTextView verifiedPurchase;

  public ListItemDealerReviewsBinding(@NonNull LinearLayout rootView, @NonNull ATTextView heading,
      @NonNull ATTextView overallRating, @NonNull ATTextView replyText,
      @NonNull ATTextView replyTitle, @NonNull ATTextView reviewAuthor,
      @NonNull ATTextView reviewBodyText, @NonNull LinearLayout reviewsContent,
      @NonNull ATTextView thirdPartyWebsite, @NonNull ATTextView verifiedPurchase) {
    this.rootView = rootView;
    this.heading = heading;
    this.overallRating = overallRating;
    this.replyText = replyText;
    this.replyTitle = replyTitle;
    this.reviewAuthor = reviewAuthor;
    this.reviewBodyText = reviewBodyText;
    this.reviewsContent = reviewsContent;
    this.thirdPartyWebsite = thirdPartyWebsite;
    this.verifiedPurchase = verifiedPurchase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDealerReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree detached, with no container for building the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDealerReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The parent only shapes the root's layout params, and the
    // addView below attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_dealer_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDealerReviewsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the error.
    int id;
    // The lookups run heading, overall_rating, reply_text, reply_title, review_author,
    // reviewBodyText, reviewsContent, third_party_website, then verified_purchase. The first view
    // not found stops the rest.
    missingId: {
      id = R.id.heading;
      ATTextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.overall_rating;
      ATTextView overallRating = ViewBindings.findChildViewById(rootView, id);
      if (overallRating == null) {
        break missingId;
      }

      id = R.id.reply_text;
      ATTextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.reply_title;
      ATTextView replyTitle = ViewBindings.findChildViewById(rootView, id);
      if (replyTitle == null) {
        break missingId;
      }

      id = R.id.review_author;
      ATTextView reviewAuthor = ViewBindings.findChildViewById(rootView, id);
      if (reviewAuthor == null) {
        break missingId;
      }

      id = R.id.reviewBodyText;
      ATTextView reviewBodyText = ViewBindings.findChildViewById(rootView, id);
      if (reviewBodyText == null) {
        break missingId;
      }

      // The reviewsContent lookup is typed as LinearLayout, so the view with this id is expected
      // to be one. It is stored like the others.
      id = R.id.reviewsContent;
      LinearLayout reviewsContent = ViewBindings.findChildViewById(rootView, id);
      if (reviewsContent == null) {
        break missingId;
      }

      id = R.id.third_party_website;
      ATTextView thirdPartyWebsite = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyWebsite == null) {
        break missingId;
      }

      id = R.id.verified_purchase;
      ATTextView verifiedPurchase = ViewBindings.findChildViewById(rootView, id);
      if (verifiedPurchase == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all nine
      // views have been found.
      return new ListItemDealerReviewsBinding((LinearLayout) rootView, heading, overallRating,
          replyText, replyTitle, reviewAuthor, reviewBodyText, reviewsContent, thirdPartyWebsite,
          verifiedPurchase);
    }
    // Reached only through a break. For example, if review_author is absent, the four earlier
    // searches succeed, the four later ones never run, and the message names review_author.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
