/*
 * Wraps the forgotten-password layout, whose top view is a ScrollView with no child views looked
 * up, so rootView and forgottenPassword hold the same object. Both inflate overloads end in bind,
 * which only checks that the view is non-null, throwing NullPointerException("rootView")
 * otherwise, and that it is a ScrollView.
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

public final class ActivityForgottenPasswordBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ScrollView forgottenPassword;

  public ActivityForgottenPasswordBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView forgottenPassword) {
    this.rootView = rootView;
    this.forgottenPassword = forgottenPassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgottenPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgottenPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view by hand keeps root as the layout's own view,
    // which bind needs; with attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_forgotten_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgottenPasswordBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view is also the forgottenPassword view.
    ScrollView castRootView = (ScrollView) rootView;

    return new ActivityForgottenPasswordBinding((ScrollView) rootView, castRootView);
  }
}
