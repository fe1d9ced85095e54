/*
 * Gives typed access to the search_form_parameter_view layout: two text views found by ID under a
 * ConstraintLayout root. inflate builds the layout and passes its root to bind, which fails with a
 * NullPointerException naming the first text view it cannot find.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class SearchFormParameterViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView parameterNameSubtitleView;

  @NonNull
  public final TextView parameterNameView;

  /**
   * Holds the same object as rootView, because bind passes the root for both fields.
   */
  @NonNull
  public final ConstraintLayout parameterView;

  public SearchFormParameterViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView parameterNameSubtitleView, @NonNull TextView parameterNameView,
      @NonNull ConstraintLayout parameterView) {
    this.rootView = rootView;
    this.parameterNameSubtitleView = parameterNameSubtitleView;
    this.parameterNameView = parameterNameView;
    this.parameterView = parameterView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFormParameterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFormParameterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and then adds the root by hand; a null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.search_form_parameter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFormParameterViewBinding bind(@NonNull View rootView) {
    int id;
    // The subtitle is checked before the name view, so it is the one reported when both are
    // missing.
    missingId: {
      id = R.id.parameterNameSubtitleView;
      TextView parameterNameSubtitleView = ViewBindings.findChildViewById(rootView, R.id.parameterNameSubtitleView);
      if (parameterNameSubtitleView == null) {
        break missingId;
      }

      id = R.id.parameterNameView;
      TextView parameterNameView = ViewBindings.findChildViewById(rootView, R.id.parameterNameView);
      if (parameterNameView == null) {
        break missingId;
      }

      // This view is taken from the root itself rather than looked up by ID, so it can never be
      // missing. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout parameterView = (ConstraintLayout) rootView;

      return new SearchFormParameterViewBinding((ConstraintLayout) rootView,
          parameterNameSubtitleView, parameterNameView, parameterView);
    }
    // Reached only by a break, with id holding one of the two text view IDs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
