/*
 * Binds the dealer reviews header layout, a LinearLayout root with the dealer name, review count,
 * star rating bar and numeric rating. inflate builds the tree and delegates to bind. bind requires
 * all four children and reports the first missing one by resource name.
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

public final class PartialDealerReviewsHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ATTextView dealerName;

  @NonNull
  public final ATTextView numberOfReviews;

  /**
   * A RatingBar, unlike the three ATTextView fields, so the layout must declare this id as a
   * RatingBar or a subclass.
   */
  @NonNull
  public final RatingBar overallRatingStars;

  @NonNull
  public final ATTextView rating;

  public PartialDealerReviewsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ATTextView dealerName, @NonNull ATTextView numberOfReviews,
      @NonNull RatingBar overallRatingStars, @NonNull ATTextView rating) {
    this.rootView = rootView;
    this.dealerName = dealerName;
    this.numberOfReviews = numberOfReviews;
    this.overallRatingStars = overallRatingStars;
    this.rating = rating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialDealerReviewsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params but attaches separately, so bind receives this
   * layout's root and not the parent; a true flag with a null parent throws.
   */
  @NonNull
  public static PartialDealerReviewsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_dealer_reviews_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialDealerReviewsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null, leaving id on that view. For example,
    // with dealer_name present but number_of_reviews missing, the message names number_of_reviews
    // and the last two views are never searched.
    missingId: {
      id = R.id.dealer_name;
      ATTextView dealerName = ViewBindings.findChildViewById(rootView, id);
      if (dealerName == null) {
        break missingId;
      }

      id = R.id.number_of_reviews;
      ATTextView numberOfReviews = ViewBindings.findChildViewById(rootView, id);
      if (numberOfReviews == null) {
        break missingId;
      }

      id = R.id.overall_rating_stars;
      RatingBar overallRatingStars = ViewBindings.findChildViewById(rootView, id);
      if (overallRatingStars == null) {
        break missingId;
      }

      id = R.id.rating;
      ATTextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      return new PartialDealerReviewsHeaderBinding((LinearLayout) rootView, dealerName,
          numberOfReviews, overallRatingStars, rating);
    }
    // Reached only through a break, so id is always a view this layout was required to contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
