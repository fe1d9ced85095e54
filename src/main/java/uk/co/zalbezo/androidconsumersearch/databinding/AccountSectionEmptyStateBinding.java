/*
 * Holds typed references to an empty-state card: a CardView root with a title text, a copy text
 * and an action button. The inflate methods read the layout and pass its root to bind, and bind
 * can also be called on a root inflated elsewhere. bind checks the three children in order and
 * throws on the first missing one, so a holder it returns has every field set.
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

public final class AccountSectionEmptyStateBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Same CardView as rootView; bind passes its one cast root for both fields.
   */
  @NonNull
  public final CardView accountSectionEmptyState;

  @NonNull
  public final ATButton emptyStateActionButton;

  @NonNull
  public final ATTextView sectionEmptyStateCopy;

  @NonNull
  public final ATTextView sectionEmptyStateTitle;

  public AccountSectionEmptyStateBinding(@NonNull CardView rootView,
      @NonNull CardView accountSectionEmptyState, @NonNull ATButton emptyStateActionButton,
      @NonNull ATTextView sectionEmptyStateCopy, @NonNull ATTextView sectionEmptyStateTitle) {
    this.rootView = rootView;
    this.accountSectionEmptyState = accountSectionEmptyState;
    this.emptyStateActionButton = emptyStateActionButton;
    this.sectionEmptyStateCopy = sectionEmptyStateCopy;
    this.sectionEmptyStateTitle = sectionEmptyStateTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSectionEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSectionEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root rather than the parent. The
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.account_section_empty_state, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSectionEmptyStateBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id set for the error message.
    int id;
    missingId: {
      // A root that is not a CardView throws ClassCastException here, before any lookup.
      CardView cardView = (CardView) rootView;

      id = R.id.empty_state_action_button;
      ATButton emptyStateActionButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateActionButton == null) {
        break missingId;
      }

      id = R.id.section_empty_state_copy;
      ATTextView sectionEmptyStateCopy = ViewBindings.findChildViewById(rootView, id);
      if (sectionEmptyStateCopy == null) {
        break missingId;
      }

      id = R.id.section_empty_state_title;
      ATTextView sectionEmptyStateTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionEmptyStateTitle == null) {
        break missingId;
      }

      return new AccountSectionEmptyStateBinding((CardView) rootView, cardView,
          emptyStateActionButton, sectionEmptyStateCopy, sectionEmptyStateTitle);
    }
    // Turns the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
