/*
 * Holds the no-longer-available layout, whose root is a LinearLayout with no children exposed, so
 * the binding carries only that root. Both inflate overloads end in bind, which rejects a null
 * root and casts it.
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

public final class ViewNoLongerAvailableBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ViewNoLongerAvailableBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoLongerAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoLongerAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets layout params come from parent. The separate
    // addView below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_no_longer_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoLongerAvailableBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewNoLongerAvailableBinding((LinearLayout) rootView);
  }
}
