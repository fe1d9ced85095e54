/*
 * Gives typed access to a LinearLayout-rooted text-entry layout made of three ATTextView labels
 * and one AppCompatEditText. The inflate methods create the layout and pass its root to bind,
 * which stops at the first id it cannot find and throws with that id's name.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class TextAreaTemplateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ATTextView maxCountLabel;

  @NonNull
  public final ATTextView optionalText;

  @NonNull
  public final AppCompatEditText textEntry;

  @NonNull
  public final ATTextView textEntryTitle;

  public TextAreaTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull ATTextView maxCountLabel, @NonNull ATTextView optionalText,
      @NonNull AppCompatEditText textEntry, @NonNull ATTextView textEntryTitle) {
    this.rootView = rootView;
    this.maxCountLabel = maxCountLabel;
    this.optionalText = optionalText;
    this.textEntry = textEntry;
    this.textEntryTitle = textEntryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextAreaTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextAreaTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, and attachment happens below.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.text_area_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextAreaTemplateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order. If optional_text is missing, id ends at R.id.optional_text, the
    // block is left before text_entry is tried, and the message names optional_text.
    missingId: {
      id = R.id.maxCountLabel;
      ATTextView maxCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (maxCountLabel == null) {
        break missingId;
      }

      id = R.id.optional_text;
      ATTextView optionalText = ViewBindings.findChildViewById(rootView, id);
      if (optionalText == null) {
        break missingId;
      }

      id = R.id.text_entry;
      AppCompatEditText textEntry = ViewBindings.findChildViewById(rootView, id);
      if (textEntry == null) {
        break missingId;
      }

      id = R.id.text_entry_title;
      ATTextView textEntryTitle = ViewBindings.findChildViewById(rootView, id);
      if (textEntryTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all four children are found, so a root of another
      // type fails here with ClassCastException.
      return new TextAreaTemplateBinding((LinearLayout) rootView, maxCountLabel, optionalText,
          textEntry, textEntryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
