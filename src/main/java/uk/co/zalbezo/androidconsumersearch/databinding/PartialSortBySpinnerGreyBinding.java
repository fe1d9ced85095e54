/*
 * Wraps the grey sort-by layout, whose single view is the Spinner root, so binding needs no ID
 * search. inflate creates R.layout.partial_sort_by_spinner_grey and passes it to bind. bind casts
 * the root and stores it in both fields.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.zalbezo.androidconsumersearch.R;

public final class PartialSortBySpinnerGreyBinding implements ViewBinding {
  @NonNull
  public final Spinner rootView;

  @NonNull
  public final Spinner sortBySpinner;

  public PartialSortBySpinnerGreyBinding(@NonNull Spinner rootView,
      @NonNull Spinner sortBySpinner) {
    this.rootView = rootView;
    this.sortBySpinner = sortBySpinner;
  }

  @Override
  @NonNull
  public Spinner getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialSortBySpinnerGreyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialSortBySpinnerGreyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_sort_by_spinner_grey, parent, false);
    // The parent only shapes the root's layout parameters during inflation; it is attached here
    // and only if attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialSortBySpinnerGreyBinding bind(@NonNull View rootView) {
    // A null root is rejected up front with a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // sortBySpinner and rootView end up as the same Spinner; a non-Spinner root fails this cast
    // with ClassCastException.
    Spinner sortBySpinner = (Spinner) rootView;

    return new PartialSortBySpinnerGreyBinding((Spinner) rootView, sortBySpinner);
  }
}
