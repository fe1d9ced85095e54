/*
 * Wraps the top_spot_container layout, whose root view is itself the ComponentContainer exposed as
 * topSpotContainer, so both fields refer to one object. bind does no child lookup; it only rejects
 * null and casts the root.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.composable.views.ComponentContainer;

public final class TopSpotContainerBinding implements ViewBinding {
  @NonNull
  public final ComponentContainer rootView;

  /**
   * The same object as rootView; see bind.
   */
  @NonNull
  public final ComponentContainer topSpotContainer;

  public TopSpotContainerBinding(@NonNull ComponentContainer rootView,
      @NonNull ComponentContainer topSpotContainer) {
    this.rootView = rootView;
    this.topSpotContainer = topSpotContainer;
  }

  @Override
  @NonNull
  public ComponentContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static TopSpotContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopSpotContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the container itself is returned. Passing attachToParent as
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.top_spot_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopSpotContainerBinding bind(@NonNull View rootView) {
    // This check is needed because casting null succeeds in Java, so without it a null root would
    // produce a binding whose non-null fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type.
    ComponentContainer topSpotContainer = (ComponentContainer) rootView;

    return new TopSpotContainerBinding(topSpotContainer, topSpotContainer);
  }
}
