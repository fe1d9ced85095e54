/*
 * Binds the finance explained row, a LinearLayout root holding a title, an additional info text
 * and a find out more button, to typed fields. Both inflate methods build the view from
 * R.layout.list_item_finance_explained and pass it to bind, which searches for the three children
 * in a fixed order. The first child not found stops the search and is named in a
 * NullPointerException, so a partly filled binding is never returned. The root is cast only when
 * the binding is built, after all children have been found.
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
import uk.co.zalbezo.design.views.ATButton;

public final class ListItemFinanceExplainedBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final ATTextView financeExplainedAdditionalInfo;

  @androidx.annotation.NonNull
  public final ATButton financeExplainedFindOutMoreButton;

  @androidx.annotation.NonNull
  public final ATTextView financeExplainedTitle;

  public ListItemFinanceExplainedBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull ATTextView financeExplainedAdditionalInfo,
      @androidx.annotation.NonNull ATButton financeExplainedFindOutMoreButton,
      @androidx.annotation.NonNull ATTextView financeExplainedTitle) {
    this.rootView = rootView;
    this.financeExplainedAdditionalInfo = financeExplainedAdditionalInfo;
    this.financeExplainedFindOutMoreButton = financeExplainedFindOutMoreButton;
    this.financeExplainedTitle = financeExplainedTitle;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ListItemFinanceExplainedBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Detached variant for views that a caller adds to a container later, or never.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ListItemFinanceExplainedBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to the explicit addView below, so the value passed to bind is the inflated
    // row itself; parent is given only so layout params can be built for it.
    View root = inflater.inflate(R.layout.list_item_finance_explained, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ListItemFinanceExplainedBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to the single error path that follows it.
    missingId: {
      id = R.id.finance_explained_additional_info;
      ATTextView financeExplainedAdditionalInfo = ViewBindings.findChildViewById(rootView, id);
      if (financeExplainedAdditionalInfo == null) {
        break missingId;
      }

      // Lookups run in this order, so if both the button and the title are missing, id holds
      // R.id.finance_explained_find_out_more_button at the break and only the button is reported.
      id = R.id.finance_explained_find_out_more_button;
      ATButton financeExplainedFindOutMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (financeExplainedFindOutMoreButton == null) {
        break missingId;
      }

      id = R.id.finance_explained_title;
      ATTextView financeExplainedTitle = ViewBindings.findChildViewById(rootView, id);
      if (financeExplainedTitle == null) {
        break missingId;
      }

      // A root of the wrong type throws ClassCastException here, which is reached only once all
      // three children exist.
      return new ListItemFinanceExplainedBinding((LinearLayout) rootView,
          financeExplainedAdditionalInfo, financeExplainedFindOutMoreButton,
          financeExplainedTitle);
    }
    // id still holds the value set just before the failed lookup, so this resolves the name of
    // that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
