/*
 * Binds the list_item_owner_reviews layout. Its LinearLayout root must contain a heading text and
 * an overall rating text. It may also contain an included reviewsContent view. When present, that
 * view gets its own nested ViewOwnerReviewBinding; otherwise the nested binding is null. Both
 * inflate overloads end in bind, which throws a NullPointerException naming the first missing
 * required view.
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

public final class ListItemOwnerReviewsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ATTextView heading;

  @NonNull
  public final ATTextView overallRating;

  /**
   * Nested binding for the included reviewsContent view. It is null when the layout has no view
   * with that ID, so callers must check it before use.
   */
  @Nullable
  public final ViewOwnerReviewBinding reviewsContent;

  public ListItemOwnerReviewsBinding(@NonNull LinearLayout rootView, @NonNull ATTextView heading,
      @NonNull ATTextView overallRating, @Nullable ViewOwnerReviewBinding reviewsContent) {
    this.rootView = rootView;
    this.heading = heading;
    this.overallRating = overallRating;
    this.reviewsContent = reviewsContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOwnerReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOwnerReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached separately below.
    View root = inflater.inflate(R.layout.list_item_owner_reviews, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOwnerReviewsBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.reviewsContent;
      // Looked up as a plain View because it is handed to ViewOwnerReviewBinding.bind to build the
      // nested binding. An absent view does not break out of the block, so it leaves the nested
      // binding null instead of failing.
      View reviewsContent = ViewBindings.findChildViewById(rootView, id);
      ViewOwnerReviewBinding reviewsContentBinding = null;
      if (reviewsContent != null) {
        reviewsContentBinding = ViewOwnerReviewBinding.bind(reviewsContent);
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new ListItemOwnerReviewsBinding((LinearLayout) rootView, heading, overallRating,
          reviewsContentBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
