package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

/**
 * A view binding class for item_new_car_key_fact.xml
 */
public final class ItemNewCarKeyFactBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout imageViewLayout;

  @NonNull
  public final ImageView keyFactImageView;

  @NonNull
  public final TextView keyFactValue;

  public ItemNewCarKeyFactBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout imageViewLayout, @NonNull ImageView keyFactImageView,
      @NonNull TextView keyFactValue) {
    this.rootView = rootView;
    this.imageViewLayout = imageViewLayout;
    this.keyFactImageView = keyFactImageView;
    this.keyFactValue = keyFactValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A method for inflating ItemNewCarKeyFactBinding.
   * @param inflater a {@link LayoutInflater}
   * @return the inflated ItemNewCarKeyFactBinding
   */
  @NonNull
  public static ItemNewCarKeyFactBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  /**
   * A method for inflating ItemNewCarKeyFactBinding.
   * @param inflater a {@link LayoutInflater}
   * @param parent parent view
   * @param attachToParent indicates if it should be attached to parent view
   * @return the inflated ItemNewCarKeyFactBinding
   */
  @NonNull
  public static ItemNewCarKeyFactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it; attaching is done by
    // hand below. With attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.item_new_car_key_fact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCarKeyFactBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its ID.
    int id;
    // The id is set before each lookup, so after a break it names the view that was missing.
    missingId: {
      id = R.id.image_view_layout;
      LinearLayout imageViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLayout == null) {
        break missingId;
      }

      id = R.id.key_fact_image_view;
      ImageView keyFactImageView = ViewBindings.findChildViewById(rootView, id);
      if (keyFactImageView == null) {
        break missingId;
      }

      id = R.id.key_fact_value;
      TextView keyFactValue = ViewBindings.findChildViewById(rootView, id);
      if (keyFactValue == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemNewCarKeyFactBinding((ConstraintLayout) rootView, imageViewLayout,
          keyFactImageView, keyFactValue);
    }
    // Turns the numeric id into its resource name so the exception says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
