/*
 * Binds one row of the saved search criteria table: a TableRow root holding name and value labels
 * for two columns. inflate creates the row from its layout resource and optionally adds it to a
 * parent. bind looks up the four labels in a fixed order: name, name column two, value, value
 * column two. It throws on the first one that is absent.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class ListItemSaveSearchCriteriaBinding implements ViewBinding {
  @NonNull
  public final TableRow rootView;

  @NonNull
  public final ATTextView nameLabel;

  @NonNull
  public final ATTextView nameLabelCol2;

  @NonNull
  public final ATTextView valueLabel;

  @NonNull
  public final ATTextView valueLabelCol2;

  public ListItemSaveSearchCriteriaBinding(@NonNull TableRow rootView,
      @NonNull ATTextView nameLabel, @NonNull ATTextView nameLabelCol2,
      @NonNull ATTextView valueLabel, @NonNull ATTextView valueLabelCol2) {
    this.rootView = rootView;
    this.nameLabel = nameLabel;
    this.nameLabelCol2 = nameLabelCol2;
    this.valueLabel = valueLabel;
    this.valueLabelCol2 = valueLabelCol2;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemSaveSearchCriteriaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemSaveSearchCriteriaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false lets the row receive layout params suited to that
    // parent before it is optionally added.
    View root = inflater.inflate(R.layout.list_item_save_search_criteria, parent, false);
    // A true flag with a null parent throws at addView, because the call is not guarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemSaveSearchCriteriaBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id always holds the ID most recently searched, so when the block is left early, the
    // exception names exactly one missing label, the earliest in lookup order.
    missingId: {
      id = R.id.name_label;
      ATTextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.name_label_col2;
      ATTextView nameLabelCol2 = ViewBindings.findChildViewById(rootView, id);
      if (nameLabelCol2 == null) {
        break missingId;
      }

      id = R.id.value_label;
      ATTextView valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      id = R.id.value_label_col2;
      ATTextView valueLabelCol2 = ViewBindings.findChildViewById(rootView, id);
      if (valueLabelCol2 == null) {
        break missingId;
      }

      // This is reached only after all four labels resolve; the unchecked cast needs the layout
      // root to be a TableRow.
      return new ListItemSaveSearchCriteriaBinding((TableRow) rootView, nameLabel, nameLabelCol2,
          valueLabel, valueLabelCol2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
