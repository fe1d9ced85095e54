/*
 * Gives typed access to the search_form_field_text layout: an AppCompatEditText for the option
 * value, a name text view and a remove image, all under a LinearLayout root. inflate builds the
 * layout and passes its root to bind, which needs all three children and otherwise throws a
 * NullPointerException naming the first one missing.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class SearchFormFieldTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText optionValue;

  @NonNull
  public final ATTextView refinementName;

  @NonNull
  public final ImageView removeButton;

  /**
   * Stores the references without checks; bind is what ensures none of them is null.
   */
  public SearchFormFieldTextBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText optionValue, @NonNull ATTextView refinementName,
      @NonNull ImageView removeButton) {
    this.rootView = rootView;
    this.optionValue = optionValue;
    this.refinementName = refinementName;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFormFieldTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFormFieldTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and then adds the root itself, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.search_form_field_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFormFieldTextBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order option_value, refinementName, removeButton, so if option_value
    // is missing it is the one reported, even when the others are missing too.
    missingId: {
      id = R.id.option_value;
      // The declared type must match the layout, since the generic lookup casts the found view to
      // AppCompatEditText.
      AppCompatEditText optionValue = ViewBindings.findChildViewById(rootView, R.id.option_value);
      if (optionValue == null) {
        break missingId;
      }

      id = R.id.refinementName;
      ATTextView refinementName = ViewBindings.findChildViewById(rootView, R.id.refinementName);
      if (refinementName == null) {
        break missingId;
      }

      id = R.id.removeButton;
      ImageView removeButton = ViewBindings.findChildViewById(rootView, R.id.removeButton);
      if (removeButton == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and is reached only after every child was found.
      return new SearchFormFieldTextBinding((LinearLayout) rootView, optionValue, refinementName,
          removeButton);
    }
    // Reached only by a break; id names the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
