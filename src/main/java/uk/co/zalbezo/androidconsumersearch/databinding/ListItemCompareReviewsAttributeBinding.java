/*
 * Binds the list_item_compare_reviews_attribute layout. Its LinearLayout root must contain a
 * RatingBar, a LinearLayout link container and an ATTextView value, all required. Both inflate
 * overloads create the view tree and pass it to bind. bind checks the three children in order and
 * stops at the first absent one, raising a NullPointerException that names its resource ID.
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

public final class ListItemCompareReviewsAttributeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RatingBar overallRatingStars;

  @NonNull
  public final LinearLayout reviewsLink;

  @NonNull
  public final ATTextView value;

  public ListItemCompareReviewsAttributeBinding(@NonNull LinearLayout rootView,
      @NonNull RatingBar overallRatingStars, @NonNull LinearLayout reviewsLink,
      @NonNull ATTextView value) {
    this.rootView = rootView;
    this.overallRatingStars = overallRatingStars;
    this.reviewsLink = reviewsLink;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCompareReviewsAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCompareReviewsAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens below if
    // requested.
    View root = inflater.inflate(R.layout.list_item_compare_reviews_attribute, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCompareReviewsAttributeBinding bind(@NonNull View rootView) {
    int id;
    // On each failed lookup, break jumps past the return to the error below, with id still set to
    // the ID that was not found.
    missingId: {
      id = R.id.overall_rating_stars;
      RatingBar overallRatingStars = ViewBindings.findChildViewById(rootView, id);
      if (overallRatingStars == null) {
        break missingId;
      }

      id = R.id.reviews_link;
      LinearLayout reviewsLink = ViewBindings.findChildViewById(rootView, id);
      if (reviewsLink == null) {
        break missingId;
      }

      id = R.id.value;
      ATTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound root is not a LinearLayout.
      return new ListItemCompareReviewsAttributeBinding((LinearLayout) rootView,
          overallRatingStars, reviewsLink, value);
    }
    // Turns the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
