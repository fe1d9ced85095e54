/*
 * Wraps the composable_activity layout in a typed binding that holds the root view and the
 * fragment container inside it. The inflate method adds the layout's views straight into a
 * required parent and binds against that parent. The bind method works on any existing view tree
 * that contains the container id.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ComposableActivityBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FragmentContainerView componentContainerView;

  public ComposableActivityBinding(@NonNull View rootView,
      @NonNull FragmentContainerView componentContainerView) {
    this.rootView = rootView;
    this.componentContainerView = componentContainerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposableActivityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a named exception, because the parent both receives the views
    // and becomes the binding root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.composable_activity, parent);
    return bind(parent);
  }

  @NonNull
  public static ComposableActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup returns null, the labeled block is left, and the id set here is turned into
      // its resource name for the error message.
      id = R.id.componentContainerView;
      FragmentContainerView componentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (componentContainerView == null) {
        break missingId;
      }

      return new ComposableActivityBinding(rootView, componentContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
