/*
 * Binds the item_new_car_derivative_placeholder layout to an object with the same four child
 * views, ids and field types as the derivative item binding: a tick image plus name, price and
 * specification texts inside a CardView root. The inflate overloads inflate this placeholder
 * layout and pass its root to bind. bind finds each child by id in a fixed order and throws naming
 * the first id it cannot find. Code can therefore treat a placeholder card and a real derivative
 * card through matching field names, provided both layouts keep those ids.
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

public final class ItemNewCarDerivativePlaceholderBinding implements ViewBinding {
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
   * Keeps the views exactly as passed in; only bind checks that each one exists.
   */
  public ItemNewCarDerivativePlaceholderBinding(@NonNull CardView rootView,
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
   * Same as the three-argument inflate with a null parent and no attachment, so the returned root
   * has no parent-derived layout params.
   */
  @NonNull
  public static ItemNewCarDerivativePlaceholderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCarDerivativePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater: the parent only supplies layout params here, and
    // addView below does the attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_new_car_derivative_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCarDerivativePlaceholderBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // Each missing child breaks out with id set to that child's id, and all four must be found to
    // reach the return. Because the tick is looked up first, a layout lacking both the tick and
    // the name reports only basic_derivative_tick.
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

      // The root is cast rather than looked up, so the placeholder layout's top view must be a
      // CardView or this throws ClassCastException.
      return new ItemNewCarDerivativePlaceholderBinding((CardView) rootView, basicDerivativeTick,
          derivativeName, derivativePrice, derivativeSpecifications);
    }
    // Converts the failing int id to its full resource name so the message identifies the view by
    // its id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
