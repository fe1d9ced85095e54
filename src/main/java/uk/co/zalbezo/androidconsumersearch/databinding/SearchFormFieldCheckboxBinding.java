/*
 * Holds typed references to the views of the search_form_field_checkbox layout. Its LinearLayout
 * root contains a RelativeLayout option container, a SwitchCompat, two AppCompatTextViews and an
 * ATTextView. inflate builds the view tree and passes the root to bind, which resolves the five
 * children by id in a fixed order. bind fails fast with a NullPointerException naming the first
 * absent id. The fields are final and set once in the constructor.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

@SuppressWarnings("all")
public final class SearchFormFieldCheckboxBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout optionContainer;

  @NonNull
  public final SwitchCompat optionValue;

  @NonNull
  public final AppCompatTextView refinementBadge;

  @NonNull
  public final ATTextView refinementName;

  @NonNull
  public final AppCompatTextView refinementSubTitle;

  public SearchFormFieldCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout optionContainer, @NonNull SwitchCompat optionValue,
      @NonNull AppCompatTextView refinementBadge, @NonNull ATTextView refinementName,
      @NonNull AppCompatTextView refinementSubTitle) {
    this.rootView = rootView;
    this.optionContainer = optionContainer;
    this.optionValue = optionValue;
    this.refinementBadge = refinementBadge;
    this.refinementName = refinementName;
    this.refinementSubTitle = refinementSubTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFormFieldCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; the inflater is never asked to attach, so the
   * root is added at most once, here.
   */
  @NonNull
  public static SearchFormFieldCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_form_field_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFormFieldCheckboxBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Lookups run as optionContainer, option_value, refinementBadge, refinementName,
    // refinementSubTitle; the first null jumps past the return to the exception below.
    missingId: {
      id = R.id.optionContainer;
      RelativeLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      id = R.id.option_value;
      SwitchCompat optionValue = ViewBindings.findChildViewById(rootView, id);
      if (optionValue == null) {
        break missingId;
      }

      id = R.id.refinementBadge;
      AppCompatTextView refinementBadge = ViewBindings.findChildViewById(rootView, id);
      if (refinementBadge == null) {
        break missingId;
      }

      id = R.id.refinementName;
      ATTextView refinementName = ViewBindings.findChildViewById(rootView, id);
      if (refinementName == null) {
        break missingId;
      }

      id = R.id.refinementSubTitle;
      AppCompatTextView refinementSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (refinementSubTitle == null) {
        break missingId;
      }

      // The root is cast only after all five children are found, so a root that is not a
      // LinearLayout surfaces as ClassCastException rather than as the missing-view error.
      return new SearchFormFieldCheckboxBinding((LinearLayout) rootView, optionContainer,
          optionValue, refinementBadge, refinementName, refinementSubTitle);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
