/*
 * Binds the item_new_car_make_option layout, a ConstraintLayout root with a ContainedImageView and
 * a title TextView, to public final fields. Both inflate overloads end in bind. A caller can also
 * pass an already inflated root straight to bind. bind looks up each child by ID in a fixed order
 * and either builds the holder or throws, naming the first ID it could not find.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;

public final class ItemNewCarMakeOptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ContainedImageView newCarMakeImageView;

  @NonNull
  public final TextView newCarMakeTitle;

  public ItemNewCarMakeOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContainedImageView newCarMakeImageView, @NonNull TextView newCarMakeTitle) {
    this.rootView = rootView;
    this.newCarMakeImageView = newCarMakeImageView;
    this.newCarMakeTitle = newCarMakeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewCarMakeOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCarMakeOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params; attaching is
    // done separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_new_car_make_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCarMakeOptionBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its ID.
    int id;
    // id is set before each lookup so it still holds the failing ID after the break; if the image
    // view is found but the title is not, the exception names new_car_make_title.
    missingId: {
      id = R.id.new_car_make_image_view;
      ContainedImageView newCarMakeImageView = ViewBindings.findChildViewById(rootView, id);
      if (newCarMakeImageView == null) {
        break missingId;
      }

      id = R.id.new_car_make_title;
      TextView newCarMakeTitle = ViewBindings.findChildViewById(rootView, id);
      if (newCarMakeTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new ItemNewCarMakeOptionBinding((ConstraintLayout) rootView, newCarMakeImageView,
          newCarMakeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
