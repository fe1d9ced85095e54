/*
 * Inflates or binds sort_option_spinner_item, whose root is a single TextView that also serves as
 * the label field.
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

public final class SortOptionSpinnerItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView sortOptionLabel;

  public SortOptionSpinnerItemBinding(@NonNull TextView rootView,
      @NonNull TextView sortOptionLabel) {
    this.rootView = rootView;
    this.sortOptionLabel = sortOptionLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SortOptionSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortOptionSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sort_option_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortOptionSpinnerItemBinding bind(@NonNull View rootView) {
    // Casting null would succeed and no lookup touches rootView, so this check keeps null out of
    // the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up referring to the same view, and the cast throws if the root is not a
    // TextView.
    TextView sortOptionLabel = (TextView) rootView;

    return new SortOptionSpinnerItemBinding((TextView) rootView, sortOptionLabel);
  }
}
