/*
 * Wraps the read-only form text layout: a LinearLayout root with a value text view, an error
 * message, a large title, a plain title and a ProgressBar. inflate creates the layout and hands it
 * to bind, and bind can also attach to a view inflated elsewhere. bind resolves all five children
 * in a fixed order and throws if one is absent, so a returned binding always has every field set.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class FormTextViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView formTextView;

  @NonNull
  public final TextView formTextViewErrorMessage;

  @NonNull
  public final TextView formTextViewLargeTitle;

  @NonNull
  public final ProgressBar formTextViewLoadingSpinner;

  @NonNull
  public final TextView formTextViewTitle;

  /**
   * The constructor stores the references as given. It is bind that makes sure they are real
   * children of rootView.
   */
  public FormTextViewBinding(@NonNull LinearLayout rootView, @NonNull TextView formTextView,
      @NonNull TextView formTextViewErrorMessage, @NonNull TextView formTextViewLargeTitle,
      @NonNull ProgressBar formTextViewLoadingSpinner, @NonNull TextView formTextViewTitle) {
    this.rootView = rootView;
    this.formTextView = formTextView;
    this.formTextViewErrorMessage = formTextViewErrorMessage;
    this.formTextViewLargeTitle = formTextViewLargeTitle;
    this.formTextViewLoadingSpinner = formTextViewLoadingSpinner;
    this.formTextViewTitle = formTextViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout is built standalone and must be added to a
    // hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. Attaching is the explicit addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.form_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormTextViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Each step sets id before searching, so when a lookup returns null the break leaves id naming
    // that view. If formTextViewLargeTitle is missing, id stays at its value, and
    // formTextViewLoadingSpinner and formTextViewTitle are not searched.
    missingId: {
      id = R.id.formTextView;
      TextView formTextView = ViewBindings.findChildViewById(rootView, id);
      if (formTextView == null) {
        break missingId;
      }

      id = R.id.formTextViewErrorMessage;
      TextView formTextViewErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (formTextViewErrorMessage == null) {
        break missingId;
      }

      id = R.id.formTextViewLargeTitle;
      TextView formTextViewLargeTitle = ViewBindings.findChildViewById(rootView, id);
      if (formTextViewLargeTitle == null) {
        break missingId;
      }

      id = R.id.formTextViewLoadingSpinner;
      ProgressBar formTextViewLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (formTextViewLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.formTextViewTitle;
      TextView formTextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (formTextViewTitle == null) {
        break missingId;
      }

      // Casts the root to LinearLayout. A different root type fails here with ClassCastException
      // rather than with the missing-view error.
      return new FormTextViewBinding((LinearLayout) rootView, formTextView,
          formTextViewErrorMessage, formTextViewLargeTitle, formTextViewLoadingSpinner,
          formTextViewTitle);
    }
    // The first missing child's id is turned into its package-qualified resource name. A missing
    // title, for example, yields "Missing required view with ID: " followed by a name ending in
    // "id/formTextViewTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
