/*
 * Binds the item_new_car_extra_placeholder layout to an object with the same views, ids and field
 * types as the extra item binding: a CardView root that also serves as extraCardView, info and
 * tick images, and name and price texts. The inflate overloads inflate the placeholder layout and
 * pass its root to bind. bind casts the root to the card, then finds the four children by id in a
 * fixed order, throwing with the first missing id's name. Matching field names let a placeholder
 * card be read like a real extra card, as long as both layouts keep these ids.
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

public final class ItemNewCarExtraPlaceholderBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Holds the same object as rootView; bind assigns both from the one root view.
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

  public ItemNewCarExtraPlaceholderBinding(@NonNull CardView rootView,
      @NonNull CardView extraCardView, @NonNull ImageView extraInfo, @NonNull TextView extraName,
      @NonNull TextView extraPrice, @NonNull ImageView extraTick) {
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
  public static ItemNewCarExtraPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCarExtraPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; attaching happens through addView
    // below, so parent cannot be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_new_car_extra_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCarExtraPlaceholderBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // Breaking out leaves id at the child that was not found, so only the first missing id in
    // lookup order is reported, for example extra_info if every child is absent.
    missingId: {
      // The root is the card, so it is cast rather than searched for among children; a root of
      // another type throws ClassCastException before any lookup runs.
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

      return new ItemNewCarExtraPlaceholderBinding((CardView) rootView, extraCardView, extraInfo,
          extraName, extraPrice, extraTick);
    }
    // Turns the failing int id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
