/*
 * Holds typed references to the dealer reviews layout, rooted at a LinearLayout. inflate loads the
 * layout and delegates to bind, which can also be called directly on an already inflated tree.
 * bind requires the list, the reviews container and the spinner, throwing with the missing
 * resource name otherwise. It leaves the dealer name, rating, stars and count views null when they
 * are not found.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class FragmentDealerReviewsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Optional views like this one are looked up without a null check, so any of them may be null
   * for a given layout.
   */
  @Nullable
  public final ATTextView dealerName;

  @NonNull
  public final ListView list;

  @Nullable
  public final ATTextView numberOfReviews;

  @Nullable
  public final RatingBar overallRatingStars;

  @Nullable
  public final ATTextView rating;

  @Nullable
  public final ATTextView reviewCount;

  @NonNull
  public final LinearLayout reviewsView;

  @NonNull
  public final ProgressBar searchPerformSpinner;

  public FragmentDealerReviewsBinding(@NonNull LinearLayout rootView,
      @Nullable ATTextView dealerName, @NonNull ListView list,
      @Nullable ATTextView numberOfReviews, @Nullable RatingBar overallRatingStars,
      @Nullable ATTextView rating, @Nullable ATTextView reviewCount,
      @NonNull LinearLayout reviewsView, @NonNull ProgressBar searchPerformSpinner) {
    this.rootView = rootView;
    this.dealerName = dealerName;
    this.list = list;
    this.numberOfReviews = numberOfReviews;
    this.overallRatingStars = overallRatingStars;
    this.rating = rating;
    this.reviewCount = reviewCount;
    this.reviewsView = reviewsView;
    this.searchPerformSpinner = searchPerformSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDealerReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDealerReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dealer_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDealerReviewsBinding bind(@NonNull View rootView) {
    // id records the required view currently being looked up, so the code after the labelled block
    // can name whichever one was missing; with both list and spinner absent only list is reported,
    // because checking stops at the first failure.
    int id;
    missingId: {
      ATTextView dealerName = ViewBindings.findChildViewById(rootView, R.id.dealer_name);
      // The list uses the framework android.R.id.list ID rather than an app-defined ID.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, android.R.id.list);
      if (list == null) {
        break missingId;
      }

      ATTextView numberOfReviews = ViewBindings.findChildViewById(rootView, R.id.number_of_reviews);
      RatingBar overallRatingStars = ViewBindings.findChildViewById(rootView, R.id.overall_rating_stars);
      ATTextView rating = ViewBindings.findChildViewById(rootView, R.id.rating);
      ATTextView reviewCount = ViewBindings.findChildViewById(rootView, R.id.review_count);
      id = R.id.reviews_view;
      LinearLayout reviewsView = ViewBindings.findChildViewById(rootView, R.id.reviews_view);
      if (reviewsView == null) {
        break missingId;
      }

      id = R.id.searchPerformSpinner;
      ProgressBar searchPerformSpinner = ViewBindings.findChildViewById(rootView, R.id.searchPerformSpinner);
      if (searchPerformSpinner == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentDealerReviewsBinding((LinearLayout) rootView, dealerName, list,
          numberOfReviews, overallRatingStars, rating, reviewCount, reviewsView,
          searchPerformSpinner);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
