/*
 * Wraps the activity_multiple_dealers layout, whose FrameLayout root also serves as viewContainer,
 * so both fields hold the same view. The inflate overloads inflate and optionally attach the root
 * before calling bind. bind does no child lookup and fails only on a null root or a root that is
 * not a FrameLayout.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ActivityMultipleDealersBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout viewContainer;

  public ActivityMultipleDealersBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout viewContainer) {
    this.rootView = rootView;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultipleDealersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it before
   * bind runs.
   */
  @NonNull
  public static ActivityMultipleDealersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_multiple_dealers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultipleDealersBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as rootView, so children added to viewContainer are added to the root.
    FrameLayout viewContainer = (FrameLayout) rootView;

    return new ActivityMultipleDealersBinding((FrameLayout) rootView, viewContainer);
  }
}
