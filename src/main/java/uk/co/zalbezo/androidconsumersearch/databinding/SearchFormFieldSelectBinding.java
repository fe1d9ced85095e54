/*
 * Gives typed access to the five child views of the search_form_field_select layout, along with
 * its LinearLayout root. inflate builds the layout and passes its root to bind, which looks up
 * each ID in turn and calls the constructor only when all five were found. The first null lookup
 * ends binding with a NullPointerException naming that ID.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class SearchFormFieldSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final LinearLayout optionContainer;

  @NonNull
  public final ATTextView optionValue;

  @NonNull
  public final ATTextView refinementName;

  @NonNull
  public final ImageView removeButton;

  /**
   * Stores the references without checks; only bind guarantees they are non-null.
   */
  public SearchFormFieldSelectBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView infoIcon, @NonNull LinearLayout optionContainer,
      @NonNull ATTextView optionValue, @NonNull ATTextView refinementName,
      @NonNull ImageView removeButton) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
    this.optionContainer = optionContainer;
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
  public static SearchFormFieldSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFormFieldSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only shapes the layout params; attaching is done by the
    // following addView.
    View root = inflater.inflate(R.layout.search_form_field_select, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFormFieldSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the missing view. Example: with
    // removeButton absent, the first four lookups succeed and the message names R.id.removeButton.
    missingId: {
      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, R.id.infoIcon);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.optionContainer;
      LinearLayout optionContainer = ViewBindings.findChildViewById(rootView, R.id.optionContainer);
      if (optionContainer == null) {
        break missingId;
      }

      // R.id.option_value is bound here as an ATTextView but as an AppCompatEditText in the
      // text-field binding, so each layout must declare a view of the matching class.
      id = R.id.option_value;
      ATTextView optionValue = ViewBindings.findChildViewById(rootView, R.id.option_value);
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

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here.
      return new SearchFormFieldSelectBinding((LinearLayout) rootView, infoIcon, optionContainer,
          optionValue, refinementName, removeButton);
    }
    // Reached only after a break, when id holds the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
