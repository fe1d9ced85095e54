/*
 * Binds the item_new_car_upholstery layout, a CardView root with two ImageViews (info and tick)
 * and two TextViews (name and price), to public final fields. The inflate overloads create the
 * tree and hand it to bind. bind checks the four children in the order info, name, price, tick. It
 * builds the holder only when all four are found; otherwise it throws, naming the first ID that
 * failed.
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

public final class ItemNewCarUpholsteryBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView upholsteryInfo;

  @NonNull
  public final TextView upholsteryName;

  @NonNull
  public final TextView upholsteryPrice;

  @NonNull
  public final ImageView upholsteryTick;

  public ItemNewCarUpholsteryBinding(@NonNull CardView rootView,
      @NonNull ImageView upholsteryInfo, @NonNull TextView upholsteryName,
      @NonNull TextView upholsteryPrice, @NonNull ImageView upholsteryTick) {
    this.rootView = rootView;
    this.upholsteryInfo = upholsteryInfo;
    this.upholsteryName = upholsteryName;
    this.upholsteryPrice = upholsteryPrice;
    this.upholsteryTick = upholsteryTick;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewCarUpholsteryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCarUpholsteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the root rather than attaching it; addView below does the attaching and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_new_car_upholstery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCarUpholsteryBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its ID.
    int id;
    // If info and name are found but price is not, id is left as R.id.upholstery_price, the tick
    // lookup never runs, and the exception names the price view.
    missingId: {
      id = R.id.upholstery_info;
      ImageView upholsteryInfo = ViewBindings.findChildViewById(rootView, id);
      if (upholsteryInfo == null) {
        break missingId;
      }

      id = R.id.upholstery_name;
      TextView upholsteryName = ViewBindings.findChildViewById(rootView, id);
      if (upholsteryName == null) {
        break missingId;
      }

      id = R.id.upholstery_price;
      TextView upholsteryPrice = ViewBindings.findChildViewById(rootView, id);
      if (upholsteryPrice == null) {
        break missingId;
      }

      // The tick is checked last, so it is reported only when the other three children are
      // present.
      id = R.id.upholstery_tick;
      ImageView upholsteryTick = ViewBindings.findChildViewById(rootView, id);
      if (upholsteryTick == null) {
        break missingId;
      }

      // All four children exist by this point; the root must be a CardView or the cast throws.
      return new ItemNewCarUpholsteryBinding((CardView) rootView, upholsteryInfo, upholsteryName,
          upholsteryPrice, upholsteryTick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
