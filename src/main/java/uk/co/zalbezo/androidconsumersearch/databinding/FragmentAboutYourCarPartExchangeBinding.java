/*
 * Finds and holds the views of the part-exchange layout. inflate builds the tree and passes its
 * root to bind. bind requires the car lookup container and treats the dismiss area as optional,
 * storing null when it is absent. A missing container raises a NullPointerException that names its
 * resource.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class FragmentAboutYourCarPartExchangeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout carLookupContainer;

  /**
   * Null when the layout lacks dismiss_area, since bind stores the lookup result unchecked.
   */
  @Nullable
  public final View dismissArea;

  public FragmentAboutYourCarPartExchangeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout carLookupContainer, @Nullable View dismissArea) {
    this.rootView = rootView;
    this.carLookupContainer = carLookupContainer;
    this.dismissArea = dismissArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutYourCarPartExchangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutYourCarPartExchangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so bind gets the layout's own root. With attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_about_your_car_part_exchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutYourCarPartExchangeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id keeps the last id searched, so a break reports car_lookup_container, the only required
    // lookup.
    missingId: {
      id = R.id.car_lookup_container;
      FrameLayout carLookupContainer = ViewBindings.findChildViewById(rootView, id);
      if (carLookupContainer == null) {
        break missingId;
      }

      id = R.id.dismiss_area;
      // Optional view: a null result goes to the constructor instead of causing a break.
      View dismissArea = ViewBindings.findChildViewById(rootView, id);

      // The root must be a RelativeLayout or the cast throws ClassCastException.
      return new FragmentAboutYourCarPartExchangeBinding((RelativeLayout) rootView,
          carLookupContainer, dismissArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
