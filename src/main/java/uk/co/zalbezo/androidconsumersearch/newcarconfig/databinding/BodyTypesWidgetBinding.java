/*
 * Gives typed access to the body-types widget layout, whose FrameLayout root holds one required
 * LinearLayout container. inflate builds the tree and passes its root to bind. bind looks the
 * container up by id and either returns the binding or throws a NullPointerException naming the
 * missing id.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

public final class BodyTypesWidgetBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout bodyTypesRecyclerViewContainer;

  public BodyTypesWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bodyTypesRecyclerViewContainer) {
    this.rootView = rootView;
    this.bodyTypesRecyclerViewContainer = bodyTypesRecyclerViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BodyTypesWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is built with no layout params from a container
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BodyTypesWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the root is added by hand below, so
    // attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.body_types_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BodyTypesWidgetBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.body_types_recycler_view_container;
      LinearLayout bodyTypesRecyclerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (bodyTypesRecyclerViewContainer == null) {
        break missingId;
      }

      // Casting the root to FrameLayout means a top view of another type fails with
      // ClassCastException instead of the missing-id error.
      return new BodyTypesWidgetBinding((FrameLayout) rootView, bodyTypesRecyclerViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
