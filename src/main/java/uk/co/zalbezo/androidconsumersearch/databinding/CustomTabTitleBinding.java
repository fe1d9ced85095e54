/*
 * Binds the custom_tab_title layout, whose root is the app's ATTextView and which has no child
 * views to look up, so the binding holds only that root.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class CustomTabTitleBinding implements ViewBinding {
  @NonNull
  public final ATTextView rootView;

  public CustomTabTitleBinding(@NonNull ATTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ATTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTabTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so the optional parent only supplies layout params. When
    // attachToParent is true, the view is then added to the parent, which must be non-null.
    View root = inflater.inflate(R.layout.custom_tab_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTabTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ATTextView throws ClassCastException here.
    return new CustomTabTitleBinding((ATTextView) rootView);
  }
}
