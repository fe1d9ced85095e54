/*
 * Binds a manual entry option row, a LinearLayout holding one ATTextView, to typed fields. Both
 * inflate methods build R.layout.list_item_manual_entry_option and then call bind, which looks up
 * the single child and throws NullPointerException naming it when it is absent. The root is cast
 * only after that lookup succeeds.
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

public final class ListItemManualEntryOptionBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final ATTextView option;

  public ListItemManualEntryOptionBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull ATTextView option) {
    this.rootView = rootView;
    this.option = option;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ListItemManualEntryOptionBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Detached variant, leaving the row without a parent.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ListItemManualEntryOptionBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, so bind always receives the inflated row; parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.list_item_manual_entry_option, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ListItemManualEntryOptionBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // Only one child is searched, so any failure reports R.id.option.
      id = R.id.option;
      ATTextView option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here once the option view has
      // been found.
      return new ListItemManualEntryOptionBinding((LinearLayout) rootView, option);
    }
    // Resolves the missing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
