/*
 * Binds the item_new_car_extra layout to an object holding its CardView root, an info image, a
 * tick image, and name and price texts. The inflate overloads inflate the layout and pass the root
 * to bind. bind takes the card from the root itself and finds the other four children by id in a
 * fixed order, throwing with the first missing id's name. extraCardView and rootView are filled
 * from the same root view, so both name one object.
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

public final class ItemNewCarExtraBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Refers to the same CardView as rootView, because bind fills both from the root.
   */
  @NonNull
  public final CardView extraCardView;

  @NonNull
  public final ImageView extraInfo;

  @NonNull
  public final TextView extraName;

  @NonNull
  public final TextView extraPrice;

  @NonNull
  public final ImageView extraTick;

  public ItemNewCarExtraBinding(@NonNull CardView rootView, @NonNull CardView extraCardView,
      @NonNull ImageView extraInfo, @NonNull TextView extraName, @NonNull TextView extraPrice,
      @NonNull ImageView extraTick) {
    this.rootView = rootView;
    this.extraCardView = extraCardView;
    this.extraInfo = extraInfo;
    this.extraName = extraName;
    this.extraPrice = extraPrice;
    this.extraTick = extraTick;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewCarExtraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the root free of parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCarExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the parent is only used for layout params; addView then
    // attaches, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_new_car_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCarExtraBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id holding the missing id, so that id is the one reported.
    // With both extra_name and extra_tick missing, only extra_name is named, as it is searched
    // earlier.
    missingId: {
      // The card is the root itself rather than a child, so it is cast from rootView instead of
      // being searched for; a root that is not a CardView fails with ClassCastException here,
      // before any lookup.
      CardView extraCardView = (CardView) rootView;

      id = R.id.extra_info;
      ImageView extraInfo = ViewBindings.findChildViewById(rootView, id);
      if (extraInfo == null) {
        break missingId;
      }

      id = R.id.extra_name;
      TextView extraName = ViewBindings.findChildViewById(rootView, id);
      if (extraName == null) {
        break missingId;
      }

      id = R.id.extra_price;
      TextView extraPrice = ViewBindings.findChildViewById(rootView, id);
      if (extraPrice == null) {
        break missingId;
      }

      id = R.id.extra_tick;
      ImageView extraTick = ViewBindings.findChildViewById(rootView, id);
      if (extraTick == null) {
        break missingId;
      }

      return new ItemNewCarExtraBinding((CardView) rootView, extraCardView, extraInfo, extraName,
          extraPrice, extraTick);
    }
    // getResourceName gives the id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
