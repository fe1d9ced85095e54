/*
 * Binds the action list-item cell layout, whose root CardView is also exposed as actionCell.
 * Callers get a binding from inflate or directly from bind. bind returns it only after the button,
 * copy and title children are all found, and a missing one ends in a NullPointerException that
 * names it.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class AccountActionListItemCellBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * This is the same object as rootView, because bind fills both fields from the one root view.
   */
  @NonNull
  public final CardView actionCell;

  @NonNull
  public final ATButton actionCellButton;

  @NonNull
  public final ATTextView actionCellCopy;

  @NonNull
  public final ATTextView actionCellTitle;

  /**
   * No checks happen here; rootView and actionCell are expected to be the same instance, as bind
   * passes them.
   */
  public AccountActionListItemCellBinding(@NonNull CardView rootView,
      @NonNull CardView actionCell, @NonNull ATButton actionCellButton,
      @NonNull ATTextView actionCellCopy, @NonNull ATTextView actionCellTitle) {
    this.rootView = rootView;
    this.actionCell = actionCell;
    this.actionCellButton = actionCellButton;
    this.actionCellCopy = actionCellCopy;
    this.actionCellTitle = actionCellTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountActionListItemCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActionListItemCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same flow as the other inflate methods: detached inflation, an optional manual attach, then
    // bind.
    View root = inflater.inflate(R.layout.account_action_list_item_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActionListItemCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException before any missing children are checked.
      CardView actionCell = (CardView) rootView;

      id = R.id.action_cell_button;
      ATButton actionCellButton = ViewBindings.findChildViewById(rootView, id);
      if (actionCellButton == null) {
        break missingId;
      }

      id = R.id.action_cell_copy;
      ATTextView actionCellCopy = ViewBindings.findChildViewById(rootView, id);
      if (actionCellCopy == null) {
        break missingId;
      }

      id = R.id.action_cell_title;
      ATTextView actionCellTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionCellTitle == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so both fields end up referring to the
      // same CardView.
      return new AccountActionListItemCellBinding((CardView) rootView, actionCell, actionCellButton,
          actionCellCopy, actionCellTitle);
    }
    // At this point id is always one of the three child ids, because the cast at the top of the
    // block can only throw and never breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
