/*
 * Wraps the root view of the activity_near_me layout and looks up no child views, so the only view
 * callers get is the one from getRoot. Both inflate overloads end in bind, which also serves a
 * view tree that is already inflated.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ActivityNearMeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public static ActivityNearMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNearMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a non-null parent still
    // supplies layout parameters. Attaching happens only in the next step, so attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_near_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public ActivityNearMeBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNearMeBinding bind(@NonNull View rootView) {
    // The check rejects a null view up front with a message naming the argument, before it is
    // stored in the final field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

      return new ActivityNearMeBinding(rootView);
  }
}
