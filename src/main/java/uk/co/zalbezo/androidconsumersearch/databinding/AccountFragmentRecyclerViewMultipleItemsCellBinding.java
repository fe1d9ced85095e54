/*
 * Holds typed references to a card-shaped list cell: a CardView root, four text views
 * (description, reminder, status, title), an image, an inner LinearLayout and an action button.
 * Both inflate methods read the layout and end in bind, and bind can also take a root that was
 * inflated elsewhere. bind looks up each child by id and throws on the first one that is absent,
 * so a holder it returns has no null fields. Every field is final and set once in the constructor,
 * so a holder keeps pointing at the same views for its whole life.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class AccountFragmentRecyclerViewMultipleItemsCellBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Same object as rootView: bind casts the root once and passes that one CardView for both this
   * field and rootView.
   */
  @NonNull
  public final CardView accountCell;

  @NonNull
  public final ATTextView accountSectionContentDescription;

  @NonNull
  public final ContainedImageView accountSectionContentRecyclerViewCellImage;

  @NonNull
  public final ATTextView accountSectionContentReminder;

  @NonNull
  public final ATTextView accountSectionContentStatusText;

  @NonNull
  public final ATTextView accountSectionContentTitle;

  @NonNull
  public final LinearLayout cellView;

  @NonNull
  public final ATButton listItemActionButton;

  /**
   * Stores the given views as they are, with no checks. Only bind guarantees that none of them is
   * null.
   */
  public AccountFragmentRecyclerViewMultipleItemsCellBinding(@NonNull CardView rootView,
      @NonNull CardView accountCell, @NonNull ATTextView accountSectionContentDescription,
      @NonNull ContainedImageView accountSectionContentRecyclerViewCellImage,
      @NonNull ATTextView accountSectionContentReminder,
      @NonNull ATTextView accountSectionContentStatusText,
      @NonNull ATTextView accountSectionContentTitle, @NonNull LinearLayout cellView,
      @NonNull ATButton listItemActionButton) {
    this.rootView = rootView;
    this.accountCell = accountCell;
    this.accountSectionContentDescription = accountSectionContentDescription;
    this.accountSectionContentRecyclerViewCellImage = accountSectionContentRecyclerViewCellImage;
    this.accountSectionContentReminder = accountSectionContentReminder;
    this.accountSectionContentStatusText = accountSectionContentStatusText;
    this.accountSectionContentTitle = accountSectionContentTitle;
    this.cellView = cellView;
    this.listItemActionButton = listItemActionButton;
  }

  /**
   * Narrows the View return type of ViewBinding to CardView, so callers need no cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a parent and is left detached.
   */
  @NonNull
  public static AccountFragmentRecyclerViewMultipleItemsCellBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountFragmentRecyclerViewMultipleItemsCellBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater would then return the
    // parent instead of the new root. Passing parent still gives the root layout params that suit
    // it.
    View root = inflater.inflate(R.layout.account_fragment_recycler_view_multiple_items_cell, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up seven children in a fixed order and stops at the first one missing. For example, if
   * both the reminder and the action button are absent, the message names
   * account_section_content_reminder, because its lookup comes third and the button's comes last.
   */
  @NonNull
  public static AccountFragmentRecyclerViewMultipleItemsCellBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Casting first means a root that is not a CardView fails with ClassCastException before any
      // child lookup.
      CardView cardView = (CardView) rootView;

      id = R.id.account_section_content_description;
      // findChildViewById searches below the root, not the root itself, and returns null when no
      // view has the id.
      ATTextView accountSectionContentDescription = ViewBindings.findChildViewById(rootView, id);
      if (accountSectionContentDescription == null) {
        break missingId;
      }

      id = R.id.account_section_content_recycler_view_cell_image;
      ContainedImageView accountSectionContentRecyclerViewCellImage = ViewBindings.findChildViewById(rootView, id);
      if (accountSectionContentRecyclerViewCellImage == null) {
        break missingId;
      }

      id = R.id.account_section_content_reminder;
      ATTextView accountSectionContentReminder = ViewBindings.findChildViewById(rootView, id);
      if (accountSectionContentReminder == null) {
        break missingId;
      }

      id = R.id.account_section_content_status_text;
      ATTextView accountSectionContentStatusText = ViewBindings.findChildViewById(rootView, id);
      if (accountSectionContentStatusText == null) {
        break missingId;
      }

      id = R.id.account_section_content_title;
      ATTextView accountSectionContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountSectionContentTitle == null) {
        break missingId;
      }

      id = R.id.cell_view;
      LinearLayout cellView = ViewBindings.findChildViewById(rootView, id);
      if (cellView == null) {
        break missingId;
      }

      id = R.id.list_item_action_button;
      ATButton listItemActionButton = ViewBindings.findChildViewById(rootView, id);
      if (listItemActionButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new AccountFragmentRecyclerViewMultipleItemsCellBinding((CardView) rootView, cardView,
          accountSectionContentDescription, accountSectionContentRecyclerViewCellImage,
          accountSectionContentReminder, accountSectionContentStatusText,
          accountSectionContentTitle, cellView, listItemActionButton);
    }
    // getResourceName turns the numeric id into its package:id/name form, which is what the
    // message shows.
    String missingId = rootView.getResources().getResourceName(id);
    // An inflated layout that lacks any of these ids fails here at bind time, not later on the
    // first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
