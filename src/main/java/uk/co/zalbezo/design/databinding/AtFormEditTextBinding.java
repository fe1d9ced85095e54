/*
 * Binds the at_form_edit_text layout, a text field with a title, help text, error text and
 * character count, to typed references. inflate adds the layout's views directly into the caller's
 * parent, and bind then treats that parent as the root. As a result, rootView is the container
 * passed in rather than a view from the layout. bind finds the five children by ID and throws a
 * NullPointerException naming the first one missing.
 */
package uk.co.zalbezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.design.R;

public final class AtFormEditTextBinding implements ViewBinding {
  /**
   * The field is typed as a plain View because the root is whatever view bind received; after
   * inflate it is the caller's parent.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatTextView atEditTextCharacterCount;

  @NonNull
  public final AppCompatTextView atEditTextErrorText;

  @NonNull
  public final AppCompatEditText atEditTextField;

  @NonNull
  public final AppCompatTextView atEditTextHelpText;

  @NonNull
  public final AppCompatTextView atEditTextTitle;

  public AtFormEditTextBinding(@NonNull View rootView,
      @NonNull AppCompatTextView atEditTextCharacterCount,
      @NonNull AppCompatTextView atEditTextErrorText,
      @NonNull AppCompatEditText atEditTextField,
      @NonNull AppCompatTextView atEditTextHelpText,
      @NonNull AppCompatTextView atEditTextTitle) {
    this.rootView = rootView;
    this.atEditTextCharacterCount = atEditTextCharacterCount;
    this.atEditTextErrorText = atEditTextErrorText;
    this.atEditTextField = atEditTextField;
    this.atEditTextHelpText = atEditTextHelpText;
    this.atEditTextTitle = atEditTextTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AtFormEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check makes a null parent fail here with the message "parent" rather than
    // inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent, so the children to be bound are
    // found by searching beneath parent itself.
    inflater.inflate(R.layout.at_form_edit_text, parent);
    return bind(parent);
  }

  @NonNull
  public static AtFormEditTextBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the lookup that failed. For example, with atEditTextField absent, the
    // message names that ID after the two earlier views were found.
    missingId: {
      id = R.id.atEditTextCharacterCount;
      AppCompatTextView atEditTextCharacterCount = ViewBindings.findChildViewById(rootView, id);
      if (atEditTextCharacterCount == null) {
        break missingId;
      }

      id = R.id.atEditTextErrorText;
      AppCompatTextView atEditTextErrorText = ViewBindings.findChildViewById(rootView, id);
      if (atEditTextErrorText == null) {
        break missingId;
      }

      id = R.id.atEditTextField;
      AppCompatEditText atEditTextField = ViewBindings.findChildViewById(rootView, id);
      if (atEditTextField == null) {
        break missingId;
      }

      id = R.id.atEditTextHelpText;
      AppCompatTextView atEditTextHelpText = ViewBindings.findChildViewById(rootView, id);
      if (atEditTextHelpText == null) {
        break missingId;
      }

      id = R.id.atEditTextTitle;
      AppCompatTextView atEditTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (atEditTextTitle == null) {
        break missingId;
      }

      return new AtFormEditTextBinding(rootView, atEditTextCharacterCount, atEditTextErrorText,
          atEditTextField, atEditTextHelpText, atEditTextTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
