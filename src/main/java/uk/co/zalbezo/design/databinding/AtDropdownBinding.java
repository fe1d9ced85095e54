/*
 * Holds the views of the at_dropdown layout: a Spinner with title, help and error texts inside a
 * ConstraintLayout root. That root is exposed both as rootView and as atSpinnerConstraintLayout.
 * inflate creates the layout and defers to bind, which checks that all four children exist by ID
 * before building the binding. If one is missing, bind throws a NullPointerException that names
 * the first ID it could not find.
 */
package uk.co.zalbezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.design.R;

public final class AtDropdownBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout atSpinnerConstraintLayout;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView spinnerErrorText;

  @NonNull
  public final TextView spinnerHelpText;

  @NonNull
  public final TextView spinnerTitle;

  public AtDropdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout atSpinnerConstraintLayout, @NonNull Spinner spinner,
      @NonNull TextView spinnerErrorText, @NonNull TextView spinnerHelpText,
      @NonNull TextView spinnerTitle) {
    this.rootView = rootView;
    this.atSpinnerConstraintLayout = atSpinnerConstraintLayout;
    this.spinner = spinner;
    this.spinnerErrorText = spinnerErrorText;
    this.spinnerHelpText = spinnerHelpText;
    this.spinnerTitle = spinnerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating with attachToRoot false, so the returned root is
    // always the layout's own view and never parent; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.at_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtDropdownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast first, outside the ID checks, so a root that is not a ConstraintLayout
      // raises ClassCastException rather than the missing-view error.
      ConstraintLayout atSpinnerConstraintLayout = (ConstraintLayout) rootView;

      // The lookup order spinner, spinnerErrorText, spinnerHelpText, spinnerTitle decides which ID
      // is reported when several are missing, because the first failed lookup breaks out with id
      // still set to it.
      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinnerErrorText;
      TextView spinnerErrorText = ViewBindings.findChildViewById(rootView, id);
      if (spinnerErrorText == null) {
        break missingId;
      }

      id = R.id.spinnerHelpText;
      TextView spinnerHelpText = ViewBindings.findChildViewById(rootView, id);
      if (spinnerHelpText == null) {
        break missingId;
      }

      id = R.id.spinnerTitle;
      TextView spinnerTitle = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTitle == null) {
        break missingId;
      }

      return new AtDropdownBinding((ConstraintLayout) rootView, atSpinnerConstraintLayout, spinner,
          spinnerErrorText, spinnerHelpText, spinnerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
