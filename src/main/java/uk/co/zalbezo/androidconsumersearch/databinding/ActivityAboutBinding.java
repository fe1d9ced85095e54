/*
 * Wraps a layout whose only bound view is its FrameLayout root, exposed both as rootView and as
 * aboutActivity. inflate reads the layout and passes the root to bind, which null-checks it, casts
 * it and builds the holder with no child lookups.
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

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView; bind passes its one cast root for both.
   */
  @NonNull
  public final FrameLayout aboutActivity;

  public ActivityAboutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout aboutActivity) {
    this.rootView = rootView;
    this.aboutActivity = aboutActivity;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the FrameLayout itself. A true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what stops a holder with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout aboutActivity = (FrameLayout) rootView;

    return new ActivityAboutBinding((FrameLayout) rootView, aboutActivity);
  }
}
