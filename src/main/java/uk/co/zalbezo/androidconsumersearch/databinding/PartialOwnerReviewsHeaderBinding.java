/*
 * Holds typed references to the five child views of the partial_owner_reviews_header layout, under
 * a LinearLayout root. inflate builds that layout, attaches it only when asked, and then passes
 * the root to bind. bind finds each child by id in field order and throws a NullPointerException
 * naming the first one that is absent. Once built, the binding's final fields point at the same
 * views for its lifetime.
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

public final class PartialOwnerReviewsHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ATTextView bodyTypeAndYear;

  @NonNull
  public final ATTextView makeAndModel;

  @NonNull
  public final ATTextView numberOfReviews;

  /**
   * The only RatingBar here; the other four children are text views.
   */
  @NonNull
  public final RatingBar overallRatingStars;

  @NonNull
  public final ATTextView rating;

  public PartialOwnerReviewsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ATTextView bodyTypeAndYear, @NonNull ATTextView makeAndModel,
      @NonNull ATTextView numberOfReviews, @NonNull RatingBar overallRatingStars,
      @NonNull ATTextView rating) {
    this.rootView = rootView;
    this.bodyTypeAndYear = bodyTypeAndYear;
    this.makeAndModel = makeAndModel;
    this.numberOfReviews = numberOfReviews;
    this.overallRatingStars = overallRatingStars;
    this.rating = rating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached, so the
   * caller adds getRoot() to a hierarchy itself.
   */
  @NonNull
  public static PartialOwnerReviewsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialOwnerReviewsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false so the layout's own root comes back. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.partial_owner_reviews_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must itself be a LinearLayout, or the cast on return throws ClassCastException even
   * after every lookup succeeds.
   */
  @NonNull
  public static PartialOwnerReviewsHeaderBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // For example, if body_type_and_year and make_and_model are found but number_of_reviews is
    // not, the block exits with id set to R.id.number_of_reviews, and overall_rating_stars and
    // rating are never looked up.
    missingId: {
      id = R.id.body_type_and_year;
      ATTextView bodyTypeAndYear = ViewBindings.findChildViewById(rootView, id);
      if (bodyTypeAndYear == null) {
        break missingId;
      }

      id = R.id.make_and_model;
      ATTextView makeAndModel = ViewBindings.findChildViewById(rootView, id);
      if (makeAndModel == null) {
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

      return new PartialOwnerReviewsHeaderBinding((LinearLayout) rootView, bodyTypeAndYear,
          makeAndModel, numberOfReviews, overallRatingStars, rating);
    }
    // getResourceName gives the full resource name for the id left by the break, so the message
    // names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
