/*
 * Wraps the activity_pola_advert layout, whose root FrameLayout is itself the web view container,
 * so both fields refer to one view and bind does no child lookups.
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

public final class ActivityPolaAdvertBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout polaAdvertWebViewContainer;

  public ActivityPolaAdvertBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout polaAdvertWebViewContainer) {
    this.rootView = rootView;
    this.polaAdvertWebViewContainer = polaAdvertWebViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPolaAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPolaAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true a non-null parent is required, since the view is added to it below
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.activity_pola_advert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPolaAdvertBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView before the cast; a root that
    // is not a FrameLayout throws ClassCastException at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout polaAdvertWebViewContainer = (FrameLayout) rootView;

    return new ActivityPolaAdvertBinding((FrameLayout) rootView, polaAdvertWebViewContainer);
  }
}
