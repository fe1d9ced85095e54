/*
 * Binds the item_new_car_popular_make_option layout, a CardView root with a ContainedImageView and
 * a title TextView, to public final fields. The inflate overloads create the tree, optionally add
 * it to a parent, and hand it to bind. bind resolves the image view and then the title by ID. It
 * returns the holder when both exist and otherwise throws, naming the first ID that failed.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;

public final class ItemNewCarPopularMakeOptionBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ContainedImageView newCarPopularMakeImageView;

  @NonNull
  public final TextView newCarPopularMakeTitle;

  public ItemNewCarPopularMakeOptionBinding(@NonNull CardView rootView,
      @NonNull ContainedImageView newCarPopularMakeImageView,
      @NonNull TextView newCarPopularMakeTitle) {
    this.rootView = rootView;
    this.newCarPopularMakeImageView = newCarPopularMakeImageView;
    this.newCarPopularMakeTitle = newCarPopularMakeTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewCarPopularMakeOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params for the root and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCarPopularMakeOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself, so it returns the root, not the parent;
    // attachToParent true then relies on a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_new_car_popular_make_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCarPopularMakeOptionBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its ID.
    int id;
    missingId: {
      // If the image view is missing, the break happens with id still set to this value, and the
      // title lookup never runs.
      id = R.id.new_car_popular_make_image_view;
      ContainedImageView newCarPopularMakeImageView = ViewBindings.findChildViewById(rootView, id);
      if (newCarPopularMakeImageView == null) {
        break missingId;
      }

      id = R.id.new_car_popular_make_title;
      TextView newCarPopularMakeTitle = ViewBindings.findChildViewById(rootView, id);
      if (newCarPopularMakeTitle == null) {
        break missingId;
      }

      // Unlike the ConstraintLayout-rooted item bindings, this one casts the root to CardView, so
      // the layout must keep a CardView root.
      return new ItemNewCarPopularMakeOptionBinding((CardView) rootView, newCarPopularMakeImageView,
          newCarPopularMakeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
