/*
 * Binds a key fact row, a ConstraintLayout holding an image, a value text and a tooltip image
 * inside a tooltip layout, to typed fields. Both inflate methods build R.layout.list_item_key_fact
 * and then call bind, which finds the four children in a fixed order. The first missing child ends
 * the search with a NullPointerException naming its resource, and the root is cast only after
 * every lookup succeeds, so a returned binding always has every field filled.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ListItemKeyFactBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView keyFactImageView;

  @androidx.annotation.NonNull
  public final ImageView keyFactTooltip;

  /**
   * Bound separately from keyFactTooltip, so the container and the image inside it can be reached
   * independently.
   */
  @androidx.annotation.NonNull
  public final LinearLayout keyFactTooltipLayout;

  @androidx.annotation.NonNull
  public final TextView keyFactValue;

  public ListItemKeyFactBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ImageView keyFactImageView,
      @androidx.annotation.NonNull ImageView keyFactTooltip,
      @androidx.annotation.NonNull LinearLayout keyFactTooltipLayout,
      @androidx.annotation.NonNull TextView keyFactValue) {
    this.rootView = rootView;
    this.keyFactImageView = keyFactImageView;
    this.keyFactTooltip = keyFactTooltip;
    this.keyFactTooltipLayout = keyFactTooltipLayout;
    this.keyFactValue = keyFactValue;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ListItemKeyFactBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Detached variant, giving a row with no parent and no parent layout params.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ListItemKeyFactBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so bind always receives the inflated row, not the
    // parent.
    View root = inflater.inflate(R.layout.list_item_key_fact, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ListItemKeyFactBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // Each lookup that fails breaks out of this labelled block to the shared error path.
    missingId: {
      id = R.id.keyFactImageView;
      ImageView keyFactImageView = ViewBindings.findChildViewById(rootView, id);
      if (keyFactImageView == null) {
        break missingId;
      }

      // Example: if the image view is found but keyFactTooltip is not, id equals
      // R.id.keyFactTooltip at the break and only that view is reported.
      id = R.id.keyFactTooltip;
      ImageView keyFactTooltip = ViewBindings.findChildViewById(rootView, id);
      if (keyFactTooltip == null) {
        break missingId;
      }

      id = R.id.keyFactTooltipLayout;
      LinearLayout keyFactTooltipLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyFactTooltipLayout == null) {
        break missingId;
      }

      id = R.id.keyFactValue;
      // The lookup result is cast by this assignment, so a view of another type under this id
      // throws ClassCastException rather than counting as missing.
      TextView keyFactValue = ViewBindings.findChildViewById(rootView, id);
      if (keyFactValue == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, reached only when
      // all four children exist.
      return new ListItemKeyFactBinding((ConstraintLayout) rootView, keyFactImageView, keyFactTooltip,
          keyFactTooltipLayout, keyFactValue);
    }
    // Resolves the id left by the failed lookup to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
