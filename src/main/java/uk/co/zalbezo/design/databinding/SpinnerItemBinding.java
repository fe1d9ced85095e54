/*
 * Inflates or binds spinner_item, a layout whose root is one TextView, exposed both as the root
 * and as the label field.
 */
package uk.co.zalbezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.zalbezo.design.R;

public final class SpinnerItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView sortOptionLabel;

  public SpinnerItemBinding(@NonNull TextView rootView, @NonNull TextView sortOptionLabel) {
    this.rootView = rootView;
    this.sortOptionLabel = sortOptionLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerItemBinding bind(@NonNull View rootView) {
    // Needed because the cast below would pass null through and build a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The label is the root view itself, and a non-TextView root makes this cast throw
    // ClassCastException.
    TextView sortOptionLabel = (TextView) rootView;

    return new SpinnerItemBinding((TextView) rootView, sortOptionLabel);
  }
}
