/*
 * Binds the sort_by_spinner_title layout, whose root is itself a TextView with no children to look
 * up, so the binding holds only that root.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.zalbezo.androidconsumersearch.R;

public final class SortBySpinnerTitleBinding implements ViewBinding {
  @NonNull
  public final TextView sortBySpinnerTitleRootView;

  public SortBySpinnerTitleBinding(@NonNull TextView rootView) {
    this.sortBySpinnerTitleRootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return sortBySpinnerTitleRootView;
  }

  @NonNull
  public static SortBySpinnerTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortBySpinnerTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sort_by_spinner_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortBySpinnerTitleBinding bind(@NonNull View rootView) {
    // Without this check a null root would be cast and stored silently, since casting null
    // succeeds; here it fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    return new SortBySpinnerTitleBinding((TextView) rootView);
  }
}
