/*
 * Binds the colour item layout, rooted in a CardView, to its tick image, name and price texts, and
 * a plain view used for the colour itself. The inflate overloads create the tree and call bind.
 * bind resolves the four children in order and returns a binding only when each is present.
 * Otherwise it throws a NullPointerException with the missing view's resource name.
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

public final class ItemNewCarColourBinding implements ViewBinding {
  /**
   * Filled by casting the root passed to bind to CardView; a layout with another root type makes
   * that cast throw.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView basicColourTick;

  @NonNull
  public final TextView colourName;

  @NonNull
  public final TextView colourPrice;

  /**
   * Held as a plain View, so the layout may use any view class under this ID.
   */
  @NonNull
  public final View colourView;

  public ItemNewCarColourBinding(@NonNull CardView rootView, @NonNull ImageView basicColourTick,
      @NonNull TextView colourName, @NonNull TextView colourPrice, @NonNull View colourView) {
    this.rootView = rootView;
    this.basicColourTick = basicColourTick;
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
  public static ItemNewCarColourBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the card detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCarColourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; attaching happens only in the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_new_car_colour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCarColourBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    // Order is tick, name, price, colour view; e.g. a layout missing only colourPrice fails at the
    // third lookup and reports that ID.
    missingId: {
      id = R.id.basicColourTick;
      ImageView basicColourTick = ViewBindings.findChildViewById(rootView, id);
      if (basicColourTick == null) {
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

      // Reached only when all four lookups succeeded.
      return new ItemNewCarColourBinding((CardView) rootView, basicColourTick, colourName,
          colourPrice, colourView);
    }
    // Converts the integer left in id into its resource name so the exception says which view was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
