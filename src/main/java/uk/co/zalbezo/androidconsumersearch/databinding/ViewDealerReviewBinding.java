/*
 * Binds the dealer review layout, in which all eight child views are required. inflate creates the
 * tree from R.layout.view_dealer_review without attaching it, adds it to the parent only when
 * asked, then calls bind. bind resolves each id in turn. It either returns a binding holding all
 * eight views or throws a NullPointerException naming the first one it could not find. The root
 * passed to bind must be a LinearLayout, because it is cast to one.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class ViewDealerReviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ATTextView replyText;

  @NonNull
  public final ATTextView replyTitle;

  @NonNull
  public final ATTextView reviewAuthor;

  @NonNull
  public final ATTextView reviewBodyText;

  @NonNull
  public final RatingBar reviewRatingStars;

  @NonNull
  public final ATTextView thirdPartyWebsite;

  @NonNull
  public final ATTextView title;

  @NonNull
  public final ATTextView verifiedPurchase;

  public ViewDealerReviewBinding(@NonNull LinearLayout rootView, @NonNull ATTextView replyText,
      @NonNull ATTextView replyTitle, @NonNull ATTextView reviewAuthor,
      @NonNull ATTextView reviewBodyText, @NonNull RatingBar reviewRatingStars,
      @NonNull ATTextView thirdPartyWebsite, @NonNull ATTextView title,
      @NonNull ATTextView verifiedPurchase) {
    this.rootView = rootView;
    this.replyText = replyText;
    this.replyTitle = replyTitle;
    this.reviewAuthor = reviewAuthor;
    this.reviewBodyText = reviewBodyText;
    this.reviewRatingStars = reviewRatingStars;
    this.thirdPartyWebsite = thirdPartyWebsite;
    this.title = title;
    this.verifiedPurchase = verifiedPurchase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDealerReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and its root gets no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDealerReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching happens through addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_dealer_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDealerReviewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block stands in for eight nested conditionals: any null lookup breaks to the
    // error path below, with id still holding the id just tried.
    missingId: {
      // Lookups run in field order, so if reply_text and title are both absent the error names
      // reply_text.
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

      id = R.id.review_rating_stars;
      // The generic return of findChildViewById takes its type from this RatingBar variable, so a
      // view of another type under this id fails with ClassCastException rather than the
      // missing-view error.
      RatingBar reviewRatingStars = ViewBindings.findChildViewById(rootView, id);
      if (reviewRatingStars == null) {
        break missingId;
      }

      id = R.id.third_party_website;
      ATTextView thirdPartyWebsite = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyWebsite == null) {
        break missingId;
      }

      id = R.id.title;
      ATTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.verified_purchase;
      ATTextView verifiedPurchase = ViewBindings.findChildViewById(rootView, id);
      if (verifiedPurchase == null) {
        break missingId;
      }

      return new ViewDealerReviewBinding((LinearLayout) rootView, replyText, replyTitle,
          reviewAuthor, reviewBodyText, reviewRatingStars, thirdPartyWebsite, title,
          verifiedPurchase);
    }
    // The message ends with the entry's full resource name, for example
    // "<package>:id/review_author" when review_author is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
