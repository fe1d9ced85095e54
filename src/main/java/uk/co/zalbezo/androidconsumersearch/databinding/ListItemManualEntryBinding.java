/*
 * Binds a manual entry row, a RelativeLayout holding a detail text, a progress bar and a remove
 * icon, to typed fields. Both inflate methods build R.layout.list_item_manual_entry and pass it to
 * bind, which finds the three children in a fixed order. The first missing child ends the search
 * with a NullPointerException naming its resource. The root is cast only after all lookups
 * succeed, so a returned binding has every field set.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class ListItemManualEntryBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final ATTextView manualDetailItem;

  @androidx.annotation.NonNull
  public final ProgressBar manualEntryItemProgressBar;

  @androidx.annotation.NonNull
  public final ImageView removeIcon;

  public ListItemManualEntryBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull ATTextView manualDetailItem,
      @androidx.annotation.NonNull ProgressBar manualEntryItemProgressBar,
      @androidx.annotation.NonNull ImageView removeIcon) {
    this.rootView = rootView;
    this.manualDetailItem = manualDetailItem;
    this.manualEntryItemProgressBar = manualEntryItemProgressBar;
    this.removeIcon = removeIcon;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ListItemManualEntryBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Detached variant: the row is not added to any container and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ListItemManualEntryBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to the addView below, so the inflated row, not the parent, is what bind
    // receives.
    View root = inflater.inflate(R.layout.list_item_manual_entry, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ListItemManualEntryBinding bind(@androidx.annotation.NonNull View rootView) {
    // Set before each lookup so that, after a break, it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.manualDetailItem;
      ATTextView manualDetailItem = ViewBindings.findChildViewById(rootView, id);
      if (manualDetailItem == null) {
        break missingId;
      }

      // Example: if manualDetailItem is found but the progress bar is not, id is
      // R.id.manual_entry_item_progress_bar at the break and the message names it.
      id = R.id.manual_entry_item_progress_bar;
      ProgressBar manualEntryItemProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (manualEntryItemProgressBar == null) {
        break missingId;
      }

      id = R.id.removeIcon;
      ImageView removeIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeIcon == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, only after all three
      // children are found.
      return new ListItemManualEntryBinding((RelativeLayout) rootView, manualDetailItem,
          manualEntryItemProgressBar, removeIcon);
    }
    // Converts the id left by the failed lookup into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
