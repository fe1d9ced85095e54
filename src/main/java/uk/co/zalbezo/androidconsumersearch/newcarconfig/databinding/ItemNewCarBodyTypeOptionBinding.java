/*
 * Gives typed access to the checkbox, image, container and title views of the body-type option
 * item layout. Both inflate overloads end in bind, which looks the four children up in a fixed
 * order. It builds the binding only when all four exist, otherwise throwing with the name of the
 * first absent one. The image field uses the app's ContainedImageView type, so the layout must
 * declare a view of that class under its ID.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;

/**
 * A view binding class for the body type option layout.
 */
public final class ItemNewCarBodyTypeOptionBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a cast to ConstraintLayout; a root of another type fails
   * there with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox bodyTypeCheckBox;

  @NonNull
  public final ContainedImageView bodyTypeImageView;

  @NonNull
  public final FrameLayout bodyTypeItemContainer;

  @NonNull
  public final TextView bodyTypeTitle;

  public ItemNewCarBodyTypeOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox bodyTypeCheckBox, @NonNull ContainedImageView bodyTypeImageView,
      @NonNull FrameLayout bodyTypeItemContainer, @NonNull TextView bodyTypeTitle) {
    this.rootView = rootView;
    this.bodyTypeCheckBox = bodyTypeCheckBox;
    this.bodyTypeImageView = bodyTypeImageView;
    this.bodyTypeItemContainer = bodyTypeItemContainer;
    this.bodyTypeTitle = bodyTypeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewCarBodyTypeOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the views with no parent and leaves them detached; the caller adds getRoot() to a
    // hierarchy if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCarBodyTypeOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, yet parent still supplies layout params; attachment
    // happens only through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_new_car_body_type_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCarBodyTypeOptionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    // Lookup order is checkbox, image, container, title; e.g. if the container and title are both
    // missing, only the container's name is reported.
    missingId: {
      id = R.id.bodyTypeCheckBox;
      CheckBox bodyTypeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (bodyTypeCheckBox == null) {
        break missingId;
      }

      id = R.id.bodyTypeImageView;
      // The generic lookup casts to the declared type on assignment, so a view with this ID but
      // another class raises a ClassCastException instead of reaching the null check.
      ContainedImageView bodyTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTypeImageView == null) {
        break missingId;
      }

      id = R.id.bodyTypeItemContainer;
      FrameLayout bodyTypeItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyTypeItemContainer == null) {
        break missingId;
      }

      id = R.id.bodyTypeTitle;
      TextView bodyTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (bodyTypeTitle == null) {
        break missingId;
      }

      // Only reached once all four lookups returned non-null views.
      return new ItemNewCarBodyTypeOptionBinding((ConstraintLayout) rootView, bodyTypeCheckBox,
          bodyTypeImageView, bodyTypeItemContainer, bodyTypeTitle);
    }
    // Turns the integer ID left by the break into its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
