/*
 * Binds the colour placeholder layout, rooted in a CardView, to five children. These are the same
 * tick, name, price and colour views as the regular colour item plus a second tick image,
 * basicDerivativeTick. Both inflate overloads inflate the placeholder layout and pass the root to
 * bind. bind looks up the five children in order and builds the binding only when all are present,
 * so the placeholder layout must include the extra tick. Otherwise it throws with the first
 * missing ID's name.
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

public final class ItemNewCarColourPlaceholderBinding implements ViewBinding {
  /**
   * bind casts the given root to CardView for this field, so the placeholder layout's top element
   * must be a CardView.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView basicColourTick;

  /**
   * This second tick is required as well; bind throws if the layout lacks a view with this ID.
   */
  @NonNull
  public final ImageView basicDerivativeTick;

  @NonNull
  public final TextView colourName;

  @NonNull
  public final TextView colourPrice;

  @NonNull
  public final View colourView;

  public ItemNewCarColourPlaceholderBinding(@NonNull CardView rootView,
      @NonNull ImageView basicColourTick, @NonNull ImageView basicDerivativeTick,
      @NonNull TextView colourName, @NonNull TextView colourPrice, @NonNull View colourView) {
    this.rootView = rootView;
    this.basicColourTick = basicColourTick;
    this.basicDerivativeTick = basicDerivativeTick;
    this.colourName = colourName;
    this.colourPrice = colourPrice;
    this.colourView = colourView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewCarColourPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCarColourPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; actual attachment comes from addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_new_car_colour_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCarColourPlaceholderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    // Lookups run colour tick, derivative tick, name, price, colour view; e.g. if both ticks are
    // missing, the break after the first leaves id at R.id.basicColourTick.
    missingId: {
      id = R.id.basicColourTick;
      ImageView basicColourTick = ViewBindings.findChildViewById(rootView, id);
      if (basicColourTick == null) {
        break missingId;
      }

      id = R.id.basicDerivativeTick;
      ImageView basicDerivativeTick = ViewBindings.findChildViewById(rootView, id);
      if (basicDerivativeTick == null) {
        break missingId;
      }

      id = R.id.colourName;
      TextView colourName = ViewBindings.findChildViewById(rootView, id);
      if (colourName == null) {
        break missingId;
      }

      id = R.id.colourPrice;
      TextView colourPrice = ViewBindings.findChildViewById(rootView, id);
      if (colourPrice == null) {
        break missingId;
      }

      id = R.id.colourView;
      View colourView = ViewBindings.findChildViewById(rootView, id);
      if (colourView == null) {
        break missingId;
      }

      // Reached only after all five lookups returned views, so every field is non-null.
      return new ItemNewCarColourPlaceholderBinding((CardView) rootView, basicColourTick,
          basicDerivativeTick, colourName, colourPrice, colourView);
    }
    // id holds the ID of the first failed lookup; getResourceName turns it into package:id/name
    // for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
