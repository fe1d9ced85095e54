/*
 * Binds the item_new_car_make_placeholder layout, a ConstraintLayout root with an ImageView and a
 * title TextView, to public final fields. The inflate overloads create the view tree and pass it
 * to bind. bind checks for each required child in order and returns the holder only when both
 * children exist; otherwise it throws, naming the first missing child.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

public final class ItemNewCarMakePlaceholderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView placeholderImageView;

  @NonNull
  public final TextView placeholderTitleView;

  public ItemNewCarMakePlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView placeholderImageView, @NonNull TextView placeholderTitleView) {
    this.rootView = rootView;
    this.placeholderImageView = placeholderImageView;
    this.placeholderTitleView = placeholderTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewCarMakePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCarMakePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; it happens below with addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_new_car_make_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCarMakePlaceholderBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its ID.
    int id;
    missingId: {
      // The image view is checked first, so when both children are missing the exception reports
      // placeholder_image_view, not placeholder_title_view.
      id = R.id.placeholder_image_view;
      ImageView placeholderImageView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImageView == null) {
        break missingId;
      }

      id = R.id.placeholder_title_view;
      TextView placeholderTitleView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTitleView == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new ItemNewCarMakePlaceholderBinding((ConstraintLayout) rootView, placeholderImageView,
          placeholderTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
