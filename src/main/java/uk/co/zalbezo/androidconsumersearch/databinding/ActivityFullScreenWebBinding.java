/*
 * Wraps the activity_full_screen_web layout by putting its FrameLayout root in both fields, so
 * rootView and webPageFragment are the same object. The inflate overloads inflate and optionally
 * attach the root, then bind wraps it without searching for any child.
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

public final class ActivityFullScreenWebBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout webPageFragment;

  public ActivityFullScreenWebBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout webPageFragment) {
    this.rootView = rootView;
    this.webPageFragment = webPageFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullScreenWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullScreenWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_full_screen_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullScreenWebBinding bind(@NonNull View rootView) {
    // With no child lookup that could fail, the only failures are a null root here and a root that
    // is not a FrameLayout, which throws ClassCastException at the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself becomes webPageFragment, so anything done to one field shows on the other.
    FrameLayout webPageFragment = (FrameLayout) rootView;

    return new ActivityFullScreenWebBinding((FrameLayout) rootView, webPageFragment);
  }
}
