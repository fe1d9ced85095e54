/*
 * Wraps an inflated finance calculator error row so that its message text view can be reached
 * through a typed field instead of repeated lookups. Both inflate methods create the view and then
 * pass it to bind, and callers can also hand an existing view straight to bind. bind checks that
 * the one required child exists and throws NullPointerException naming its resource when it does
 * not, so a binding is only returned with every field set.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class ListItemFinanceCalculatorErrorBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayout rootView;

  /**
   * Holds the same object as rootView, because bind casts the root itself here rather than looking
   * up a child.
   */
  @androidx.annotation.NonNull
  public final LinearLayout financeCalculatorErrorLayout;

  @androidx.annotation.NonNull
  public final ATTextView financeCalculatorErrorMessageText;

  public ListItemFinanceCalculatorErrorBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull LinearLayout financeCalculatorErrorLayout,
      @androidx.annotation.NonNull ATTextView financeCalculatorErrorMessageText) {
    this.rootView = rootView;
    this.financeCalculatorErrorLayout = financeCalculatorErrorLayout;
    this.financeCalculatorErrorMessageText = financeCalculatorErrorMessageText;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ListItemFinanceCalculatorErrorBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // With no parent the new view stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ListItemFinanceCalculatorErrorBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, so the returned root is always the inflated view and
    // not the parent; passing parent still lets it build matching layout params.
    View root = inflater.inflate(R.layout.list_item_finance_calculator_error, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ListItemFinanceCalculatorErrorBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with ClassCastException before any child is
      // searched.
      LinearLayout financeCalculatorErrorLayout = (LinearLayout) rootView;

      // id is assigned before the lookup so that after a break it still holds the id that was not
      // found.
      id = R.id.financeCalculatorErrorMessageText;
      ATTextView financeCalculatorErrorMessageText = ViewBindings.findChildViewById(rootView, id);
      if (financeCalculatorErrorMessageText == null) {
        break missingId;
      }

      return new ListItemFinanceCalculatorErrorBinding((LinearLayout) rootView,
          financeCalculatorErrorLayout, financeCalculatorErrorMessageText);
    }
    // Turns the numeric id into its resource name, so the exception message names the missing view
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
