/*
 * Binds the reviews list item, which is a LinearLayout root with a heading and an overall rating
 * text view. inflate builds the view tree and passes it to bind. bind resolves heading and then
 * overall_rating by ID, and stops with a NullPointerException that names the first one not found.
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

public final class ListItemReviewsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ATTextView heading;

  @NonNull
  public final ATTextView overallRating;

  public ListItemReviewsBinding(@NonNull LinearLayout rootView, @NonNull ATTextView heading,
      @NonNull ATTextView overallRating) {
    this.rootView = rootView;
    this.heading = heading;
    this.overallRating = overallRating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never added by the inflater itself; addView runs only when attachToParent is
    // true, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemReviewsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Breaking out of this block skips the return and leaves id on the failed lookup, so the
    // resource name below matches the missing view.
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

      // The root is cast unchecked to LinearLayout, and a different root type raises
      // ClassCastException.
      return new ListItemReviewsBinding((LinearLayout) rootView, heading, overallRating);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
