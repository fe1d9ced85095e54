/*
 * Wraps the saved_search_cell layout in typed references to its switch, image and text views, so
 * callers reach them without repeated lookups. Either inflate overload builds the layout and hands
 * its root to bind. bind looks up each child by id, stops at the first one it cannot find and
 * throws an exception naming that id. Otherwise it builds the holder, whose fields are final. The
 * root doubles as savedSearchView, so both fields point at one RelativeLayout. bind can also be
 * called directly on a view inflated elsewhere, as long as its root is a RelativeLayout.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

@SuppressWarnings("all")
public final class SavedSearchCellBinding implements ViewBinding {
  /**
   * Same object as savedSearchView, and the value getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat alertsSwitch;

  @NonNull
  public final ATTextView alertsText;

  @NonNull
  public final ATTextView savedSearchCellHighlight;

  @NonNull
  public final ImageView savedSearchCellOverflowIcon;

  @NonNull
  public final ATTextView savedSearchCellSavedDate;

  /**
   * Not looked up by id: bind assigns the root itself, so this never differs from rootView.
   */
  @NonNull
  public final RelativeLayout savedSearchView;

  @NonNull
  public final ATTextView searchCriteria;

  @NonNull
  public final ATTextView searchName;

  public SavedSearchCellBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat alertsSwitch, @NonNull ATTextView alertsText,
      @NonNull ATTextView savedSearchCellHighlight, @NonNull ImageView savedSearchCellOverflowIcon,
      @NonNull ATTextView savedSearchCellSavedDate, @NonNull RelativeLayout savedSearchView,
      @NonNull ATTextView searchCriteria, @NonNull ATTextView searchName) {
    this.rootView = rootView;
    this.alertsSwitch = alertsSwitch;
    this.alertsText = alertsText;
    this.savedSearchCellHighlight = savedSearchCellHighlight;
    this.savedSearchCellOverflowIcon = savedSearchCellOverflowIcon;
    this.savedSearchCellSavedDate = savedSearchCellSavedDate;
    this.savedSearchView = savedSearchView;
    this.searchCriteria = searchCriteria;
    this.searchName = searchName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static SavedSearchCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so its layout params apply to the root, and the inflater
   * is never told to attach. The root is added here only when attachToParent is true, which then
   * needs a non-null parent because addView is called on it.
   */
  @NonNull
  public static SavedSearchCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.saved_search_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedSearchCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.alerts_switch;
      SwitchCompat alertsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (alertsSwitch == null) {
        break missingId;
      }

      id = R.id.alerts_text;
      ATTextView alertsText = ViewBindings.findChildViewById(rootView, id);
      if (alertsText == null) {
        break missingId;
      }

      id = R.id.saved_search_cell_highlight;
      ATTextView savedSearchCellHighlight = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchCellHighlight == null) {
        break missingId;
      }

      id = R.id.saved_search_cell_overflow_icon;
      ImageView savedSearchCellOverflowIcon = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchCellOverflowIcon == null) {
        break missingId;
      }

      id = R.id.saved_search_cell_saved_date;
      ATTextView savedSearchCellSavedDate = ViewBindings.findChildViewById(rootView, id);
      if (savedSearchCellSavedDate == null) {
        break missingId;
      }

      // No lookup and no change of id happens here, so this step cannot reach the exception; the
      // cast throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout savedSearchView = (RelativeLayout) rootView;

      id = R.id.search_criteria;
      ATTextView searchCriteria = ViewBindings.findChildViewById(rootView, id);
      if (searchCriteria == null) {
        break missingId;
      }

      id = R.id.search_name;
      ATTextView searchName = ViewBindings.findChildViewById(rootView, id);
      if (searchName == null) {
        break missingId;
      }

      return new SavedSearchCellBinding((RelativeLayout) rootView, alertsSwitch, alertsText,
          savedSearchCellHighlight, savedSearchCellOverflowIcon, savedSearchCellSavedDate,
          savedSearchView, searchCriteria, searchName);
    }
    // id still holds the last id tried, which is the first missing one in lookup order; if
    // alerts_switch is found but alerts_text is not, the message names alerts_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
