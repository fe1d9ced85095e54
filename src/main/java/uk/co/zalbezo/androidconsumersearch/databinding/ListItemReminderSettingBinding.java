/*
 * Binds the reminder setting list item, which is a LinearLayout root holding a text label and a
 * SwitchCompat. inflate creates the view tree from the layout resource and attaches it only on
 * request. bind then finds the two children by ID, checking the label first. A missing child
 * becomes a NullPointerException that names its resource.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class ListItemReminderSettingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ATTextView reminderPreference;

  @NonNull
  public final SwitchCompat reminderSwitch;

  public ListItemReminderSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ATTextView reminderPreference, @NonNull SwitchCompat reminderSwitch) {
    this.rootView = rootView;
    this.reminderPreference = reminderPreference;
    this.reminderSwitch = reminderSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemReminderSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemReminderSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to addView below, so the parent only shapes layout params;
    // attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.list_item_reminder_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemReminderSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // The lookup order decides which ID is reported. If both views are absent, the message names
    // reminder_preference, because that search runs and breaks first.
    missingId: {
      id = R.id.reminder_preference;
      ATTextView reminderPreference = ViewBindings.findChildViewById(rootView, id);
      if (reminderPreference == null) {
        break missingId;
      }

      id = R.id.reminder_switch;
      SwitchCompat reminderSwitch = ViewBindings.findChildViewById(rootView, id);
      if (reminderSwitch == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view error.
      return new ListItemReminderSettingBinding((LinearLayout) rootView, reminderPreference,
          reminderSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
