/*
 * Inflates or binds placeholder_spinner_item, whose root is a lone TextView, so the root and the
 * label field are the same view.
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

public final class PlaceholderSpinnerItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView placeholderSortOptionLabel;

  public PlaceholderSpinnerItemBinding(@NonNull TextView rootView,
      @NonNull TextView placeholderSortOptionLabel) {
    this.rootView = rootView;
    this.placeholderSortOptionLabel = placeholderSortOptionLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.placeholder_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderSpinnerItemBinding bind(@NonNull View rootView) {
    // No child lookup would dereference rootView, and casting null succeeds, so without this check
    // a binding with null fields would be built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The label is the root itself, not a child; the cast throws ClassCastException if the root is
    // not a TextView.
    TextView placeholderSortOptionLabel = (TextView) rootView;

    return new PlaceholderSpinnerItemBinding((TextView) rootView, placeholderSortOptionLabel);
  }
}
