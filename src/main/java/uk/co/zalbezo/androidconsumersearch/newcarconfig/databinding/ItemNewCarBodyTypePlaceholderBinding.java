/*
 * Binds the body-type placeholder item layout to its image view and title text view. Either
 * inflate overload builds the views and delegates to bind. bind checks that both children exist
 * before returning an immutable binding. Otherwise it throws a NullPointerException naming the
 * missing ID.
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

/**
 * A view binding class for the body type placeholder layout.
 */
public final class ItemNewCarBodyTypePlaceholderBinding implements ViewBinding {
  /**
   * bind casts the root it receives to ConstraintLayout, so the placeholder layout must have that
   * root type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView bodyTypeImageView;

  @NonNull
  public final TextView bodyTypeTitle;

  public ItemNewCarBodyTypePlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bodyTypeImageView, @NonNull TextView bodyTypeTitle) {
    this.rootView = rootView;
    this.bodyTypeImageView = bodyTypeImageView;
    this.bodyTypeTitle = bodyTypeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewCarBodyTypePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCarBodyTypePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attachment is done by addView below and only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_new_car_body_type_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCarBodyTypePlaceholderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    // The image view is looked up before the title, so it is the one named when both are absent.
    missingId: {
      id = R.id.bodyTypeImageView;
      ImageView bodyTypeImageView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTypeImageView == null) {
        break missingId;
      }

      id = R.id.bodyTypeTitle;
      TextView bodyTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (bodyTypeTitle == null) {
        break missingId;
      }

      return new ItemNewCarBodyTypePlaceholderBinding((ConstraintLayout) rootView,
          bodyTypeImageView, bodyTypeTitle);
    }
    // At this point id holds whichever ID was assigned last before the break, i.e. the one that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
