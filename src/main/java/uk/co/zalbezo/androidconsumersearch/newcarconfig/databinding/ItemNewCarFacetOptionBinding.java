/*
 * Binds the item_new_car_facet_option layout to an object giving typed access to a tick image and
 * a title text inside a CardView root. The inflate overloads inflate the layout and pass the root
 * to bind, which finds both children by id and throws naming the first missing one.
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

public final class ItemNewCarFacetOptionBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView basicFacetTick;

  @NonNull
  public final TextView basicFacetTitle;

  public ItemNewCarFacetOptionBinding(@NonNull CardView rootView,
      @NonNull ImageView basicFacetTick, @NonNull TextView basicFacetTitle) {
    this.rootView = rootView;
    this.basicFacetTick = basicFacetTick;
    this.basicFacetTitle = basicFacetTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewCarFacetOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCarFacetOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses the parent for layout params; addView below attaches, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_new_car_facet_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCarFacetOptionBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // Any missing child breaks out with id set to it; if both children are missing, only
    // basic_facet_tick is reported because it is searched first.
    missingId: {
      id = R.id.basic_facet_tick;
      ImageView basicFacetTick = ViewBindings.findChildViewById(rootView, id);
      if (basicFacetTick == null) {
        break missingId;
      }

      id = R.id.basic_facet_title;
      TextView basicFacetTitle = ViewBindings.findChildViewById(rootView, id);
      if (basicFacetTitle == null) {
        break missingId;
      }

      // Requires the layout's root to be a CardView, otherwise ClassCastException is thrown here.
      return new ItemNewCarFacetOptionBinding((CardView) rootView, basicFacetTick, basicFacetTitle);
    }
    // Converts the int id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
