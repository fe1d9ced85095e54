/*
 * Wraps the fragment_part_ex_personal_details_fullscreen layout in typed references to its views.
 * Either inflate overload builds the view tree and hands its root to bind, which looks up each
 * child by id and returns the holder, or fails naming the required id it could not find. The
 * fields are final and set once, so a binding reflects the tree it was bound to and is not
 * refreshed if views change later.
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

public final class FragmentPartExPersonalDetailsFullscreenBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout carLookupContainer;

  /**
   * Null when the inflated layout has no view with dismiss_area; bind does not treat its absence
   * as an error, so callers must check before use.
   */
  @Nullable
  public final View dismissArea;

  public FragmentPartExPersonalDetailsFullscreenBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentPartExPersonalDetailsFullscreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartExPersonalDetailsFullscreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root the parent's layout params, while false keeps
    // it detached; attaching is done by addView below, and a null parent with attachToParent true
    // fails there.
    View root = inflater.inflate(R.layout.fragment_part_ex_personal_details_fullscreen, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartExPersonalDetailsFullscreenBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.car_lookup_container;
      FrameLayout carLookupContainer = ViewBindings.findChildViewById(rootView, id);
      if (carLookupContainer == null) {
        break missingId;
      }

      id = R.id.dismiss_area;
      View dismissArea = ViewBindings.findChildViewById(rootView, id);

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new FragmentPartExPersonalDetailsFullscreenBinding((RelativeLayout) rootView,
          carLookupContainer, dismissArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
