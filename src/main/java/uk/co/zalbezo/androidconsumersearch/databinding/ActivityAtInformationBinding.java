/*
 * Holds only the LinearLayout root of its layout, with no child fields. inflate reads the layout
 * and passes the result to bind, which checks for null and casts.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ActivityAtInformationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ActivityAtInformationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAtInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAtInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root. Attaching, when asked, is
    // done by addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_at_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAtInformationBinding bind(@NonNull View rootView) {
    // A null cast would pass silently, so this check is what stops a holder from being built with
    // a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new ActivityAtInformationBinding((LinearLayout) rootView);
  }
}
