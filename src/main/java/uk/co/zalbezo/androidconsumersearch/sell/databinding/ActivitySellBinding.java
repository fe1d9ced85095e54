/*
 * Wraps the activity_sell layout, whose root FrameLayout doubles as activitySellContainer, so both
 * fields hold the same view and bind needs no child lookups.
 */
package uk.co.zalbezo.androidconsumersearch.sell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.zalbezo.androidconsumersearch.sell.R;

public final class ActivitySellBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout activitySellContainer;

  public ActivitySellBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activitySellContainer) {
    this.rootView = rootView;
    this.activitySellContainer = activitySellContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching so that the parent can supply layout params;
    // attaching, if requested, happens through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_sell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySellBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, cast once for each field; a root that is not a FrameLayout
    // fails here with ClassCastException.
    FrameLayout activitySellContainer = (FrameLayout) rootView;

    return new ActivitySellBinding((FrameLayout) rootView, activitySellContainer);
  }
}
