/*
 * Binds the item_new_car_facet_option_placeholder layout to an object holding its CardView root
 * and a single title text. Unlike the facet option binding there is no tick. bind therefore checks
 * one id and throws directly if it is missing.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

public final class ItemNewCarFacetOptionPlaceholderBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView basicFacetTitle;

  public ItemNewCarFacetOptionPlaceholderBinding(@NonNull CardView rootView,
      @NonNull TextView basicFacetTitle) {
    this.rootView = rootView;
    this.basicFacetTitle = basicFacetTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewCarFacetOptionPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment; the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCarFacetOptionPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation; addView attaches it afterwards and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_new_car_facet_option_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCarFacetOptionPlaceholderBinding bind(@NonNull View rootView) {
    // With one view to find, the missing id is checked and reported inline instead of through a
    // labelled block.
    int id = R.id.basic_facet_title;
    TextView basicFacetTitle = ViewBindings.findChildViewById(rootView, id);
    if (basicFacetTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a CardView for this cast to succeed.
    return new ItemNewCarFacetOptionPlaceholderBinding((CardView) rootView, basicFacetTitle);
  }
}
