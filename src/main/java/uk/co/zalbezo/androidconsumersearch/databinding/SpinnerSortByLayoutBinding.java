/*
 * Binds the spinner_sort_by_layout layout: a LinearLayout root with one required Spinner,
 * sortBySpinner. inflate builds the view and hands it to bind, which returns a fully populated
 * binding or throws NullPointerException naming the absent id.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class SpinnerSortByLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout spinnerSortByLayoutRootView;

  /**
   * Declared as Spinner, so the view under this id must be a Spinner or a subclass, or bind fails
   * with ClassCastException.
   */
  @NonNull
  public final Spinner sortBySpinner;

  public SpinnerSortByLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner sortBySpinner) {
    this.spinnerSortByLayoutRootView = rootView;
    this.sortBySpinner = sortBySpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return spinnerSortByLayoutRootView;
  }

  @NonNull
  public static SpinnerSortByLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerSortByLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because attaching is done by the explicit
    // addView rather than by the inflater.
    View root = inflater.inflate(R.layout.spinner_sort_by_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerSortByLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing required view.
    int id;
    missingId: {
      id = R.id.sortBySpinner;
      Spinner sortBySpinner = ViewBindings.findChildViewById(rootView, id);
      if (sortBySpinner == null) {
        break missingId;
      }

      // The cast fails if the root is not a LinearLayout.
      return new SpinnerSortByLayoutBinding((LinearLayout) rootView, sortBySpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
