/*
 * Binds the list_search_multi_select layout: a LinearLayout root holding a checkbox and two
 * ATTextViews for an option's value and count. inflate creates the layout and passes its root to
 * bind, which finds the checkbox, count and value by id in that order. The first id not found is
 * reported in a NullPointerException; otherwise a binding holding all three views is returned.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class ListSearchMultiSelectBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox multiSelectCheckBox;

  @NonNull
  public final ATTextView optionCount;

  @NonNull
  public final ATTextView optionValue;

  public ListSearchMultiSelectBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox multiSelectCheckBox, @NonNull ATTextView optionCount,
      @NonNull ATTextView optionValue) {
    this.rootView = rootView;
    this.multiSelectCheckBox = multiSelectCheckBox;
    this.optionCount = optionCount;
    this.optionValue = optionValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSearchMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left unattached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSearchMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false so inflate returns this layout's root; when attachToParent is
    // true, the root is added to parent here, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.list_search_multi_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSearchMultiSelectBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Any break jumps past the return to the throw, with id set to the lookup that failed.
    missingId: {
      id = R.id.multi_select_check_box;
      AppCompatCheckBox multiSelectCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (multiSelectCheckBox == null) {
        break missingId;
      }

      // Checked only after the checkbox is found, so a missing checkbox is reported even if this
      // view is missing too.
      id = R.id.option_count;
      ATTextView optionCount = ViewBindings.findChildViewById(rootView, id);
      if (optionCount == null) {
        break missingId;
      }

      id = R.id.option_value;
      ATTextView optionValue = ViewBindings.findChildViewById(rootView, id);
      if (optionValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ListSearchMultiSelectBinding((LinearLayout) rootView, multiSelectCheckBox,
          optionCount, optionValue);
    }
    // The message carries the resource name of id, such as one ending in id/option_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
