/*
 * Gives typed access to the reminder_placeholder layout: a LinearLayout root holding two
 * ImageViews and two ATTextView text fields. inflate builds the tree from the layout resource and
 * passes the root to bind. bind casts the root and then looks up the four children by ID in order,
 * throwing with the name of the first one missing. placeholderReminder and rootView are the same
 * LinearLayout.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class ReminderPlaceholderBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout placeholderReminder;

  @NonNull
  public final ImageView placeholderReminderIcon;

  @NonNull
  public final ATTextView reminderText;

  @NonNull
  public final ATTextView reminderTextAddDate;

  @NonNull
  public final ImageView reminderTextIcon;

  public ReminderPlaceholderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout placeholderReminder, @NonNull ImageView placeholderReminderIcon,
      @NonNull ATTextView reminderText, @NonNull ATTextView reminderTextAddDate,
      @NonNull ImageView reminderTextIcon) {
    this.rootView = rootView;
    this.placeholderReminder = placeholderReminder;
    this.placeholderReminderIcon = placeholderReminderIcon;
    this.reminderText = reminderText;
    this.reminderTextAddDate = reminderTextAddDate;
    this.reminderTextIcon = reminderTextIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReminderPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReminderPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is left to the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.reminder_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReminderPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when every child ID is present.
      LinearLayout placeholderReminder = (LinearLayout) rootView;

      // id is set before each search, so a break leaves it naming exactly the view not found. For
      // example, if only reminder_text_add_date is absent, the first two lookups pass and the
      // message names that ID.
      id = R.id.placeholder_reminder_icon;
      ImageView placeholderReminderIcon = ViewBindings.findChildViewById(rootView, id);
      if (placeholderReminderIcon == null) {
        break missingId;
      }

      id = R.id.reminder_text;
      ATTextView reminderText = ViewBindings.findChildViewById(rootView, id);
      if (reminderText == null) {
        break missingId;
      }

      id = R.id.reminder_text_add_date;
      ATTextView reminderTextAddDate = ViewBindings.findChildViewById(rootView, id);
      if (reminderTextAddDate == null) {
        break missingId;
      }

      id = R.id.reminder_text_icon;
      ImageView reminderTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (reminderTextIcon == null) {
        break missingId;
      }

      // Only reached when all four lookups returned non-null views.
      return new ReminderPlaceholderBinding((LinearLayout) rootView, placeholderReminder,
          placeholderReminderIcon, reminderText, reminderTextAddDate, reminderTextIcon);
    }
    // The numeric id from the failed lookup becomes its resource name for the message. A layout
    // variant lacking any of these IDs fails at bind time, not later at use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
