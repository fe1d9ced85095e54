/*
 * Wraps the activity_save_search layout, whose root must be a ScrollView, and exposes only that
 * root. The inflate overloads build the tree and pass it to bind. bind checks for null and casts,
 * so getRoot can return the ScrollView type without any further cast.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ActivitySaveSearchBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public static ActivitySaveSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySaveSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching it, so that the caller's attachToParent flag alone
    // decides whether addView runs.
    View root = inflater.inflate(R.layout.activity_save_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public ActivitySaveSearchBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySaveSearchBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

      // The cast throws ClassCastException when the top view is not a ScrollView, so a binding
      // only ever exists for a ScrollView-rooted tree.
      return new ActivitySaveSearchBinding((ScrollView) rootView);
  }
}
