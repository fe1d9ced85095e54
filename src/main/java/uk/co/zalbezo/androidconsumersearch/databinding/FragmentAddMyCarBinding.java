/*
 * Finds and holds the three views of the add-my-car layout. inflate builds the tree and passes its
 * root to bind. bind needs all three views and looks them up in order: car detail container,
 * details-found container, then loading bar. The first one missing stops the lookup and raises a
 * NullPointerException with its resource name.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class FragmentAddMyCarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout carDetailContainer;

  @NonNull
  public final FrameLayout detailsFoundContainer;

  /**
   * The loading indicator. Like every field here it is non-null once bind has returned.
   */
  @NonNull
  public final ProgressBar myCarLoading;

  public FragmentAddMyCarBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout carDetailContainer, @NonNull FrameLayout detailsFoundContainer,
      @NonNull ProgressBar myCarLoading) {
    this.rootView = rootView;
    this.carDetailContainer = carDetailContainer;
    this.detailsFoundContainer = detailsFoundContainer;
    this.myCarLoading = myCarLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddMyCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddMyCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the root handed to bind is the layout's root rather than parent. A
    // true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_add_my_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddMyCarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every view here is required, so each null result breaks with id set to that view. If only
    // my_car_loading is absent, the first two lookups succeed and the message names
    // my_car_loading.
    missingId: {
      id = R.id.car_detail_container;
      FrameLayout carDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (carDetailContainer == null) {
        break missingId;
      }

      id = R.id.details_found_container;
      FrameLayout detailsFoundContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsFoundContainer == null) {
        break missingId;
      }

      id = R.id.my_car_loading;
      ProgressBar myCarLoading = ViewBindings.findChildViewById(rootView, id);
      if (myCarLoading == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout's root is a RelativeLayout.
      return new FragmentAddMyCarBinding((RelativeLayout) rootView, carDetailContainer,
          detailsFoundContainer, myCarLoading);
    }
    // Reached only by a break. The resource name makes the failing view readable in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
