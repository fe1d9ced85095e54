/*
 * Binds the near-me layout, whose root must be a RelativeLayout containing a frame used as a view
 * container. bind checks that single child and either returns the binding or throws with the
 * child's resource name.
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

public final class FragmentNearmeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Required: bind never builds a binding without it.
   */
  @NonNull
  public final FrameLayout viewContainer;

  public FragmentNearmeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout viewContainer) {
    this.rootView = rootView;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNearmeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNearmeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached to the parent below only when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_nearme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNearmeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_container;
      FrameLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      // The root is cast here, so a root of another type throws ClassCastException after the child
      // check has already passed.
      return new FragmentNearmeBinding((RelativeLayout) rootView, viewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
