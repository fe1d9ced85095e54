/*
 * Gives typed access to a form field made of a toggle, a select_condition label and a year options
 * panel. The panel has matching min and max year groups, each a LinearLayout with a name text, an
 * option container and a value text. inflate creates the layout from search_form_field_condition,
 * and bind resolves all eleven children below the LinearLayout root by id. Any absent child aborts
 * binding with a NullPointerException that names it. A layout edit that drops or renames one of
 * these ids therefore fails at bind time, not on first use of the field.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.buttons.ATToggleButton;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

@SuppressWarnings("all")
public final class SearchFormFieldConditionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ATToggleButton conditionToggle;

  /**
   * The min and max groups and their inner views are each found by id on their own; nothing here
   * checks that maxYearName or maxYearOptionValue sit inside maxYear.
   */
  @NonNull
  public final LinearLayout maxYear;

  @NonNull
  public final ATTextView maxYearName;

  @NonNull
  public final LinearLayout maxYearOptionContainer;

  @NonNull
  public final ATTextView maxYearOptionValue;

  @NonNull
  public final LinearLayout minYear;

  @NonNull
  public final ATTextView minYearName;

  @NonNull
  public final LinearLayout minYearOptionContainer;

  @NonNull
  public final ATTextView minYearOptionValue;

  @NonNull
  public final ATTextView selectCondition;

  @NonNull
  public final LinearLayout yearOptionsPanel;

  public SearchFormFieldConditionBinding(@NonNull LinearLayout rootView,
      @NonNull ATToggleButton conditionToggle, @NonNull LinearLayout maxYear,
      @NonNull ATTextView maxYearName, @NonNull LinearLayout maxYearOptionContainer,
      @NonNull ATTextView maxYearOptionValue, @NonNull LinearLayout minYear,
      @NonNull ATTextView minYearName, @NonNull LinearLayout minYearOptionContainer,
      @NonNull ATTextView minYearOptionValue, @NonNull ATTextView selectCondition,
      @NonNull LinearLayout yearOptionsPanel) {
    this.rootView = rootView;
    this.conditionToggle = conditionToggle;
    this.maxYear = maxYear;
    this.maxYearName = maxYearName;
    this.maxYearOptionContainer = maxYearOptionContainer;
    this.maxYearOptionValue = maxYearOptionValue;
    this.minYear = minYear;
    this.minYearName = minYearName;
    this.minYearOptionContainer = minYearOptionContainer;
    this.minYearOptionValue = minYearOptionValue;
    this.selectCondition = selectCondition;
    this.yearOptionsPanel = yearOptionsPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFormFieldConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation but is not attached to by the inflater. The
   * root is added only when attachToParent is true, and that case needs a non-null parent since
   * addView is called on it.
   */
  @NonNull
  public static SearchFormFieldConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_form_field_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFormFieldConditionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The lookup order decides which id is reported when several are absent. If both min_year and
    // select_condition are missing, binding stops at min_year because it is tried first.
    missingId: {
      id = R.id.condition_toggle;
      ATToggleButton conditionToggle = ViewBindings.findChildViewById(rootView, id);
      if (conditionToggle == null) {
        break missingId;
      }

      id = R.id.max_year;
      LinearLayout maxYear = ViewBindings.findChildViewById(rootView, id);
      if (maxYear == null) {
        break missingId;
      }

      id = R.id.max_year_name;
      ATTextView maxYearName = ViewBindings.findChildViewById(rootView, id);
      if (maxYearName == null) {
        break missingId;
      }

      id = R.id.max_year_option_container;
      LinearLayout maxYearOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (maxYearOptionContainer == null) {
        break missingId;
      }

      id = R.id.max_year_option_value;
      ATTextView maxYearOptionValue = ViewBindings.findChildViewById(rootView, id);
      if (maxYearOptionValue == null) {
        break missingId;
      }

      id = R.id.min_year;
      LinearLayout minYear = ViewBindings.findChildViewById(rootView, id);
      if (minYear == null) {
        break missingId;
      }

      id = R.id.min_year_name;
      ATTextView minYearName = ViewBindings.findChildViewById(rootView, id);
      if (minYearName == null) {
        break missingId;
      }

      id = R.id.min_year_option_container;
      LinearLayout minYearOptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (minYearOptionContainer == null) {
        break missingId;
      }

      id = R.id.min_year_option_value;
      ATTextView minYearOptionValue = ViewBindings.findChildViewById(rootView, id);
      if (minYearOptionValue == null) {
        break missingId;
      }

      id = R.id.select_condition;
      ATTextView selectCondition = ViewBindings.findChildViewById(rootView, id);
      if (selectCondition == null) {
        break missingId;
      }

      id = R.id.year_options_panel;
      LinearLayout yearOptionsPanel = ViewBindings.findChildViewById(rootView, id);
      if (yearOptionsPanel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all eleven lookups succeed, so a wrong root
      // type shows up as ClassCastException only when every child is present.
      return new SearchFormFieldConditionBinding((LinearLayout) rootView, conditionToggle, maxYear,
          maxYearName, maxYearOptionContainer, maxYearOptionValue, minYear, minYearName,
          minYearOptionContainer, minYearOptionValue, selectCondition, yearOptionsPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
