/*
 * Binds the partial_fpa_contact_seller_buttons layout, whose ConstraintLayout root is also exposed
 * as containerContactSellerButtons, alongside two required ATButton children found by id. inflate
 * creates the tree and calls bind, and bind throws if either button is missing, naming the first
 * absent id.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.design.views.ATButton;

public final class PartialFpaContactSellerButtonsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ATButton contactSellerButton;

  @NonNull
  public final ConstraintLayout containerContactSellerButtons;

  @NonNull
  public final ATButton fpaNumberButton;

  /**
   * When built by bind, rootView and containerContactSellerButtons are the same object, so changes
   * through one field show through the other.
   */
  public PartialFpaContactSellerButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ATButton contactSellerButton,
      @NonNull ConstraintLayout containerContactSellerButtons, @NonNull ATButton fpaNumberButton) {
    this.rootView = rootView;
    this.contactSellerButton = contactSellerButton;
    this.containerContactSellerButtons = containerContactSellerButtons;
    this.fpaNumberButton = fpaNumberButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialFpaContactSellerButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialFpaContactSellerButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only through addView, so a true attachToParent with a null
    // parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.partial_fpa_contact_seller_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialFpaContactSellerButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contactSellerButton;
      ATButton contactSellerButton = ViewBindings.findChildViewById(rootView, id);
      if (contactSellerButton == null) {
        break missingId;
      }

      // The container is the root itself, so it is taken by cast rather than through
      // findChildViewById, which searches only the root's descendants; a root that is not a
      // ConstraintLayout throws ClassCastException here, after contactSellerButton was found.
      ConstraintLayout containerContactSellerButtons = (ConstraintLayout) rootView;

      id = R.id.fpa_number_button;
      ATButton fpaNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (fpaNumberButton == null) {
        break missingId;
      }

      return new PartialFpaContactSellerButtonsBinding((ConstraintLayout) rootView,
          contactSellerButton, containerContactSellerButtons, fpaNumberButton);
    }
    // Because id was set just before the failed lookup, a missing fpa_number_button produces a
    // message ending in id/fpa_number_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
