/*
 * Holds typed references to the views of the fragment_owner_reviews layout. Either inflate
 * overload builds the view tree and then calls bind. bind looks up each child by ID and throws a
 * NullPointerException naming the first required view it cannot find. The list, header, reviews
 * view and spinner must be present. The four ATTextView fields and the RatingBar are stored as
 * null when the layout lacks them.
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
import uk.co.zalbezo.androidconsumersearch.sort.ATRecyclerViewOptionHeader;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class FragmentOwnerReviewsBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to LinearLayout, and is what getRoot returns.
   */
  @NonNull
  public final LinearLayout rootView;

  @Nullable
  public final ATTextView bodyTypeAndYear;

  @NonNull
  public final ListView list;

  @Nullable
  public final ATTextView makeAndModel;

  @Nullable
  public final ATTextView numberOfReviews;

  @Nullable
  public final RatingBar overallRatingStars;

  @NonNull
  public final ATRecyclerViewOptionHeader ownerReviewsHeader;

  @Nullable
  public final ATTextView rating;

  @NonNull
  public final LinearLayout reviewsView;

  @NonNull
  public final ProgressBar searchPerformSpinner;

  public FragmentOwnerReviewsBinding(@NonNull LinearLayout rootView,
      @Nullable ATTextView bodyTypeAndYear, @NonNull ListView list,
      @Nullable ATTextView makeAndModel, @Nullable ATTextView numberOfReviews,
      @Nullable RatingBar overallRatingStars, @NonNull ATRecyclerViewOptionHeader ownerReviewsHeader,
      @Nullable ATTextView rating, @NonNull LinearLayout reviewsView,
      @NonNull ProgressBar searchPerformSpinner) {
    this.rootView = rootView;
    this.bodyTypeAndYear = bodyTypeAndYear;
    this.list = list;
    this.makeAndModel = makeAndModel;
    this.numberOfReviews = numberOfReviews;
    this.overallRatingStars = overallRatingStars;
    this.ownerReviewsHeader = ownerReviewsHeader;
    this.rating = rating;
    this.reviewsView = reviewsView;
    this.searchPerformSpinner = searchPerformSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOwnerReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view tree: there is no parent to supply layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOwnerReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching by hand below still lets a non-null parent supply layout
    // params for the root.
    View root = inflater.inflate(R.layout.fragment_owner_reviews, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOwnerReviewsBinding bind(@NonNull View rootView) {
    // Optional views may be absent in some layout variants; only required ones are checked.
    int id;
    // Breaking out of this block skips the return and falls through to the error. id always holds
    // the ID of the lookup that just failed. For example, if the list is found but the header is
    // not, id equals R.id.owner_reviews_header at the break.
    missingId: {
      id = R.id.body_type_and_year;
      ATTextView bodyTypeAndYear = ViewBindings.findChildViewById(rootView, id);

      // This uses the framework's list ID, not one from the app's own R class.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.make_and_model;
      ATTextView makeAndModel = ViewBindings.findChildViewById(rootView, id);

      id = R.id.number_of_reviews;
      ATTextView numberOfReviews = ViewBindings.findChildViewById(rootView, id);

      id = R.id.overall_rating_stars;
      RatingBar overallRatingStars = ViewBindings.findChildViewById(rootView, id);

      id = R.id.owner_reviews_header;
      ATRecyclerViewOptionHeader ownerReviewsHeader = ViewBindings.findChildViewById(rootView, id);
      if (ownerReviewsHeader == null) {
        break missingId;
      }

      id = R.id.rating;
      ATTextView rating = ViewBindings.findChildViewById(rootView, id);

      id = R.id.reviews_view;
      LinearLayout reviewsView = ViewBindings.findChildViewById(rootView, id);
      if (reviewsView == null) {
        break missingId;
      }

      id = R.id.searchPerformSpinner;
      ProgressBar searchPerformSpinner = ViewBindings.findChildViewById(rootView, id);
      if (searchPerformSpinner == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the bound tree is not a LinearLayout.
      return new FragmentOwnerReviewsBinding((LinearLayout) rootView, bodyTypeAndYear, list,
          makeAndModel, numberOfReviews, overallRatingStars, ownerReviewsHeader, rating,
          reviewsView, searchPerformSpinner);
    }
    // getResourceName returns the full package:type/entry name, so the message identifies exactly
    // which ID was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
