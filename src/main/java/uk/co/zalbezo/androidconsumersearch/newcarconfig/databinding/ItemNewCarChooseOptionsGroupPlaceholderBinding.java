/*
 * Binds the options group placeholder layout to the same set of views as the regular options
 * group: a RecyclerView, a separator, title and subtitle texts, and two spacers under a
 * RelativeLayout root. It differs only in the layout resource it inflates, so that layout must
 * declare all six IDs with matching view types. inflate builds the tree and delegates to bind,
 * which checks each child in turn. If one is absent, bind throws naming that child; otherwise it
 * returns an immutable binding.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

public final class ItemNewCarChooseOptionsGroupPlaceholderBinding implements ViewBinding {
  /**
   * bind casts its argument to RelativeLayout to fill this field, so another root type fails with
   * a ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The RecyclerView is returned unconfigured; any adapter or layout manager must be set by the
   * caller.
   */
  @NonNull
  public final RecyclerView groupRecyclerView;

  @NonNull
  public final View groupSeparator;

  @NonNull
  public final TextView groupSubtitle;

  @NonNull
  public final TextView groupTitle;

  /**
   * Both Space fields are required too; removing either from the placeholder layout makes bind
   * throw.
   */
  @NonNull
  public final Space separatorSpace;

  @NonNull
  public final Space subTitleSpace;

  public ItemNewCarChooseOptionsGroupPlaceholderBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView groupRecyclerView, @NonNull View groupSeparator,
      @NonNull TextView groupSubtitle, @NonNull TextView groupTitle,
      @NonNull Space separatorSpace, @NonNull Space subTitleSpace) {
    this.rootView = rootView;
    this.groupRecyclerView = groupRecyclerView;
    this.groupSeparator = groupSeparator;
    this.groupSubtitle = groupSubtitle;
    this.groupTitle = groupTitle;
    this.separatorSpace = separatorSpace;
    this.subTitleSpace = subTitleSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewCarChooseOptionsGroupPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving a detached root with no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCarChooseOptionsGroupPlaceholderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; the view is attached solely by
    // the addView call below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_new_car_choose_options_group_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCarChooseOptionsGroupPlaceholderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    // The six lookups run in a fixed order; e.g. if groupTitle and subTitleSpace are both absent,
    // the break after groupTitle means only its ID is reported.
    missingId: {
      id = R.id.groupRecyclerView;
      RecyclerView groupRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (groupRecyclerView == null) {
        break missingId;
      }

      id = R.id.groupSeparator;
      View groupSeparator = ViewBindings.findChildViewById(rootView, id);
      if (groupSeparator == null) {
        break missingId;
      }

      id = R.id.groupSubtitle;
      TextView groupSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (groupSubtitle == null) {
        break missingId;
      }

      id = R.id.groupTitle;
      TextView groupTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupTitle == null) {
        break missingId;
      }

      id = R.id.separatorSpace;
      Space separatorSpace = ViewBindings.findChildViewById(rootView, id);
      if (separatorSpace == null) {
        break missingId;
      }

      id = R.id.subTitleSpace;
      Space subTitleSpace = ViewBindings.findChildViewById(rootView, id);
      if (subTitleSpace == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view, so no field of the new binding is null.
      return new ItemNewCarChooseOptionsGroupPlaceholderBinding((RelativeLayout) rootView,
          groupRecyclerView, groupSeparator, groupSubtitle, groupTitle, separatorSpace,
          subTitleSpace);
    }
    // id still holds the ID whose lookup failed; getResourceName renders it as package:id/name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
