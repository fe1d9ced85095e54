/*
 * Binds a row whose whole layout is a single ATTextView, so the binding holds only its root. Both
 * inflate methods build R.layout.list_item_index and pass it to bind, which needs no child lookups
 * and only checks and casts the root.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class ListItemIndexBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final ATTextView rootView;

  public ListItemIndexBinding(@androidx.annotation.NonNull ATTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @androidx.annotation.NonNull
  public ATTextView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ListItemIndexBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ListItemIndexBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done by hand below, so the text view itself is what bind receives.
    View root = inflater.inflate(R.layout.list_item_index, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ListItemIndexBinding bind(@androidx.annotation.NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a binding with a null root could be
    // returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than ATTextView throws ClassCastException here.
    return new ListItemIndexBinding((ATTextView) rootView);
  }
}
