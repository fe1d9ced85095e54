/*
 * Binds the version layout, whose root is itself the text view, so the binding's two fields refer
 * to the same object. bind rejects a null root and casts it to ATTextView for both fields.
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

public final class ViewVersionBinding implements ViewBinding {
  @NonNull
  public final ATTextView rootView;

  /**
   * The same object as rootView; no separate child lookup happens.
   */
  @NonNull
  public final ATTextView versionText;

  public ViewVersionBinding(@NonNull ATTextView rootView, @NonNull ATTextView versionText) {
    this.rootView = rootView;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ATTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVersionBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass both casts and be stored in both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with a ClassCastException before the binding is
    // built.
    ATTextView versionText = (ATTextView) rootView;
    return new ViewVersionBinding((ATTextView) rootView, versionText);
  }
}
