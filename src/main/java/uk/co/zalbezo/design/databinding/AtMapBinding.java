/*
 * Inflates the at_map layout into a caller-supplied parent and binds its FragmentContainerView, so
 * the binding's root is that parent rather than a new view; bind fails fast when the map view
 * cannot be found.
 */
package uk.co.zalbezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.design.R;

public final class AtMapBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FragmentContainerView map;

  public AtMapBinding(@NonNull View rootView, @NonNull FragmentContainerView map) {
    this.rootView = rootView;
    this.map = map;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AtMapBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation is not checked at run time, so without this test a null parent would reach
    // inflate and bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, which is why bind is handed
    // parent itself.
    inflater.inflate(R.layout.at_map, parent);
    return bind(parent);
  }

  @NonNull
  public static AtMapBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the missing view, reaching the throw below.
    missingId: {
      id = R.id.map;
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      return new AtMapBinding(rootView, map);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
