/*
 * Binds the empty_cell layout, whose root is a LinearLayout with no child ids to bind, so the
 * binding only holds that root.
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

public final class EmptyCellBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public EmptyCellBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a null parent is fine. Only attachToParent true calls addView, and
    // that case needs a parent.
    View root = inflater.inflate(R.layout.empty_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyCellBinding bind(@NonNull View rootView) {
    // A null root fails with a NullPointerException naming rootView. A root that is not a
    // LinearLayout fails with ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EmptyCellBinding((LinearLayout) rootView);
  }
}
