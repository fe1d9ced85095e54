/*
 * Binds the item_new_car_derivative layout to one object whose final fields give typed access to a
 * card's tick image and its name, price and specification texts. Both inflate overloads inflate
 * the layout and pass the root to bind. bind looks up each child by id in a fixed order and builds
 * the binding only when all four are found, otherwise it throws with the missing id's name. The
 * layout's root must be a CardView, and getRoot hands back that same card.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

public final class ItemNewCarDerivativeBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView basicDerivativeTick;

  @NonNull
  public final TextView derivativeName;

  @NonNull
  public final TextView derivativePrice;

  @NonNull
  public final TextView derivativeSpecifications;

  /**
   * Stores the views as given without checking them; bind is the path that checks each one is
   * present before calling this.
   */
  public ItemNewCarDerivativeBinding(@NonNull CardView rootView,
      @NonNull ImageView basicDerivativeTick, @NonNull TextView derivativeName,
      @NonNull TextView derivativePrice, @NonNull TextView derivativeSpecifications) {
    this.rootView = rootView;
    this.basicDerivativeTick = basicDerivativeTick;
    this.derivativeName = derivativeName;
    this.derivativePrice = derivativePrice;
    this.derivativeSpecifications = derivativeSpecifications;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent and
   * the caller must add it somewhere itself.
   */
  @NonNull
  public static ItemNewCarDerivativeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCarDerivativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent is used only to build the root's
    // layout params; attaching is done by addView below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_new_car_derivative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCarDerivativeBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the id that was not found,
    // and reaching the return means all four were found. If both derivative_name and
    // derivative_price are missing, only derivative_name is reported, since it is looked up first.
    missingId: {
      id = R.id.basic_derivative_tick;
      ImageView basicDerivativeTick = ViewBindings.findChildViewById(rootView, id);
      if (basicDerivativeTick == null) {
        break missingId;
      }

      id = R.id.derivative_name;
      TextView derivativeName = ViewBindings.findChildViewById(rootView, id);
      if (derivativeName == null) {
        break missingId;
      }

      id = R.id.derivative_price;
      TextView derivativePrice = ViewBindings.findChildViewById(rootView, id);
      if (derivativePrice == null) {
        break missingId;
      }

      id = R.id.derivative_specifications;
      TextView derivativeSpecifications = ViewBindings.findChildViewById(rootView, id);
      if (derivativeSpecifications == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a CardView; any other root throws
      // ClassCastException here rather than the missing-view error.
      return new ItemNewCarDerivativeBinding((CardView) rootView, basicDerivativeTick, derivativeName,
          derivativePrice, derivativeSpecifications);
    }
    // getResourceName turns the int id back into its full package:type/entry name, so the message
    // ends in something like id/derivative_price instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
