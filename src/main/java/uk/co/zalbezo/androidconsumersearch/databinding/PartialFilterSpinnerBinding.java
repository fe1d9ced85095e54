/*
 * Binds the partial_filter_spinner layout, whose root is itself the one Spinner, so bind does no
 * child lookups and cannot fail for a missing id.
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

public final class PartialFilterSpinnerBinding implements ViewBinding {
  @NonNull
  public final Spinner rootView;

  @NonNull
  public final Spinner filterSpinner;

  /**
   * bind passes the same object for both rootView and filterSpinner, so either field reaches the
   * one spinner.
   */
  public PartialFilterSpinnerBinding(@NonNull Spinner rootView, @NonNull Spinner filterSpinner) {
    this.rootView = rootView;
    this.filterSpinner = filterSpinner;
  }

  @Override
  @NonNull
  public Spinner getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialFilterSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialFilterSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_filter_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialFilterSpinnerBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException named rootView here rather than failing
    // later; a root that is not a Spinner throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Spinner filterSpinner = (Spinner) rootView;

    return new PartialFilterSpinnerBinding((Spinner) rootView, filterSpinner);
  }
}
