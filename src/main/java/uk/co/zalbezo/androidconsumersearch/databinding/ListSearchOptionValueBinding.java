/*
 * Binds the list_search_option_value layout: a LinearLayout root with a count container, two
 * ATTextViews for the option's count and value, and an ImageView named selected. inflate builds
 * the layout and passes the root to bind, which looks up the four children by id in a fixed order.
 * If any is absent it throws a NullPointerException naming the first missing id; otherwise it
 * returns a binding with all four.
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

public final class ListSearchOptionValueBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * Found by its own id under the root, so it is a distinct view from rootView.
   */
  @NonNull
  public final LinearLayout countContainer;

  @NonNull
  public final ATTextView optionCount;

  @NonNull
  public final ATTextView optionValue;

  @NonNull
  public final ImageView selected;

  public ListSearchOptionValueBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout countContainer, @NonNull ATTextView optionCount,
      @NonNull ATTextView optionValue, @NonNull ImageView selected) {
    this.rootView = rootView;
    this.countContainer = countContainer;
    this.optionCount = optionCount;
    this.optionValue = optionValue;
    this.selected = selected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSearchOptionValueBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSearchOptionValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the item root; attaching, if asked for, is done by
    // addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.list_search_option_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSearchOptionValueBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each failed check breaks to the throw after this block; only a full set of four views
    // reaches the return.
    missingId: {
      id = R.id.count_container;
      LinearLayout countContainer = ViewBindings.findChildViewById(rootView, id);
      if (countContainer == null) {
        break missingId;
      }

      // Looked up after count_container, so both missing reports count_container alone.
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

      // Example: if the first three are found but selected is not, id holds R.id.selected and the
      // message names it.
      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ListSearchOptionValueBinding((LinearLayout) rootView, countContainer, optionCount,
          optionValue, selected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
