/*
 * Wraps the form edit-text layout, a LinearLayout holding an EditText plus ten typed child
 * references in all: titles, caption, character count, error and warning texts, an info button and
 * a loading container. Callers get a binding from one of the inflate overloads or by passing an
 * inflated view to bind. Both paths go through bind, which checks every child exists before
 * building the object. Callers then drive the form through the public final fields and reach the
 * whole row through getRoot.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class FormEditTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView formCaptionText;

  @NonNull
  public final TextView formCharCount;

  @NonNull
  public final EditText formEditText;

  @NonNull
  public final TextView formEditTextError;

  @NonNull
  public final ImageView formEditTextInfoButton;

  @NonNull
  public final TextView formEditTextLargeTitle;

  /**
   * Typed as a FrameLayout, so callers get the container that wraps the spinner rather than a
   * progress widget, and show or hide it as a whole.
   */
  @NonNull
  public final FrameLayout formEditTextLoadingSpinner;

  @NonNull
  public final TextView formEditTextTitle;

  @NonNull
  public final TextView formErrorMessage;

  @NonNull
  public final TextView formWarningMessage;

  public FormEditTextBinding(@NonNull LinearLayout rootView, @NonNull TextView formCaptionText,
      @NonNull TextView formCharCount, @NonNull EditText formEditText,
      @NonNull TextView formEditTextError, @NonNull ImageView formEditTextInfoButton,
      @NonNull TextView formEditTextLargeTitle, @NonNull FrameLayout formEditTextLoadingSpinner,
      @NonNull TextView formEditTextTitle, @NonNull TextView formErrorMessage,
      @NonNull TextView formWarningMessage) {
    this.rootView = rootView;
    this.formCaptionText = formCaptionText;
    this.formCharCount = formCharCount;
    this.formEditText = formEditText;
    this.formEditTextError = formEditTextError;
    this.formEditTextInfoButton = formEditTextInfoButton;
    this.formEditTextLargeTitle = formEditTextLargeTitle;
    this.formEditTextLoadingSpinner = formEditTextLoadingSpinner;
    this.formEditTextTitle = formEditTextTitle;
    this.formErrorMessage = formErrorMessage;
    this.formWarningMessage = formWarningMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, leaving the caller to place
    // getRoot into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, then attaches by hand. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.form_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEditTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The lookups run in a fixed order, caption first and warning message last, and stop at the
    // first miss. For example, if formEditText and formWarningMessage are both absent, the error
    // names formEditText, and the later views are never searched.
    missingId: {
      id = R.id.formCaptionText;
      TextView formCaptionText = ViewBindings.findChildViewById(rootView, id);
      if (formCaptionText == null) {
        break missingId;
      }

      id = R.id.formCharCount;
      TextView formCharCount = ViewBindings.findChildViewById(rootView, id);
      if (formCharCount == null) {
        break missingId;
      }

      id = R.id.formEditText;
      EditText formEditText = ViewBindings.findChildViewById(rootView, id);
      if (formEditText == null) {
        break missingId;
      }

      id = R.id.formEditTextError;
      TextView formEditTextError = ViewBindings.findChildViewById(rootView, id);
      if (formEditTextError == null) {
        break missingId;
      }

      id = R.id.formEditTextInfoButton;
      ImageView formEditTextInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (formEditTextInfoButton == null) {
        break missingId;
      }

      id = R.id.formEditTextLargeTitle;
      TextView formEditTextLargeTitle = ViewBindings.findChildViewById(rootView, id);
      if (formEditTextLargeTitle == null) {
        break missingId;
      }

      id = R.id.formEditTextLoadingSpinner;
      FrameLayout formEditTextLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (formEditTextLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.formEditTextTitle;
      TextView formEditTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (formEditTextTitle == null) {
        break missingId;
      }

      id = R.id.formErrorMessage;
      TextView formErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (formErrorMessage == null) {
        break missingId;
      }

      id = R.id.formWarningMessage;
      TextView formWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (formWarningMessage == null) {
        break missingId;
      }

      // Requires the root itself to be a LinearLayout. Any other root type throws
      // ClassCastException after all ten children were found.
      return new FormEditTextBinding((LinearLayout) rootView, formCaptionText, formCharCount,
          formEditText, formEditTextError, formEditTextInfoButton, formEditTextLargeTitle,
          formEditTextLoadingSpinner, formEditTextTitle, formErrorMessage, formWarningMessage);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName gives its
    // package-qualified name for the message, so a layout that drops formCharCount reports
    // something ending in "id/formCharCount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
