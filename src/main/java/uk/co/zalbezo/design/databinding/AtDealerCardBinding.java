/*
 * Binds the at_dealer_card layout, whose root is a CardView, to an immutable holder of its action
 * button, logo image and title text. Both inflate overloads inflate the layout and pass the result
 * to bind, which can also be called on an existing view tree. bind resolves the three children by
 * ID and throws a NullPointerException on the first one that is absent.
 */
package uk.co.zalbezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.design.R;
import uk.co.zalbezo.design.views.ATButton;

public final class AtDealerCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ATButton actionButton;

  @NonNull
  public final AppCompatImageView dealerLogo;

  @NonNull
  public final TextView dealerTitle;

  public AtDealerCardBinding(@NonNull CardView rootView, @NonNull ATButton actionButton,
      @NonNull AppCompatImageView dealerLogo, @NonNull TextView dealerTitle) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.dealerLogo = dealerLogo;
    this.dealerTitle = dealerTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AtDealerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtDealerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false lets parent supply layout parameters without adding the view; the
    // explicit addView then attaches it, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.at_dealer_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtDealerCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as actionButton, dealerLogo, dealerTitle, and a break leaves id at the one that
    // failed, so only that first missing ID is reported even if later ones are missing too.
    missingId: {
      id = R.id.actionButton;
      ATButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.dealerLogo;
      AppCompatImageView dealerLogo = ViewBindings.findChildViewById(rootView, id);
      if (dealerLogo == null) {
        break missingId;
      }

      id = R.id.dealerTitle;
      TextView dealerTitle = ViewBindings.findChildViewById(rootView, id);
      if (dealerTitle == null) {
        break missingId;
      }

      return new AtDealerCardBinding((CardView) rootView, actionButton, dealerLogo, dealerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
