/*
 * Binds the populated reminder date layout: a LinearLayout root holding a progress bar, text
 * views, images and a RelativeLayout icon container. inflate creates
 * R.layout.populated_reminder_date and passes the root to bind. bind looks up seven children by ID
 * in a fixed order and also stores the root itself as populatedReminderDate. Every field is
 * required, and the first missing child ends the lookup with a NullPointerException naming its
 * resource ID.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.ATProgressBar;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class PopulatedReminderDateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ATProgressBar circularProgressbar;

  @NonNull
  public final ATTextView displayText;

  @NonNull
  public final ImageView displayTextLogo;

  /**
   * bind fills this by casting the root view rather than by lookup, so it is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout populatedReminderDate;

  @NonNull
  public final ImageView populatedReminderIcon;

  @NonNull
  public final RelativeLayout reminderIcon;

  @NonNull
  public final ATTextView reminderTitle;

  @NonNull
  public final ATTextView updateDate;

  public PopulatedReminderDateBinding(@NonNull LinearLayout rootView,
      @NonNull ATProgressBar circularProgressbar, @NonNull ATTextView displayText,
      @NonNull ImageView displayTextLogo, @NonNull LinearLayout populatedReminderDate,
      @NonNull ImageView populatedReminderIcon, @NonNull RelativeLayout reminderIcon,
      @NonNull ATTextView reminderTitle, @NonNull ATTextView updateDate) {
    this.rootView = rootView;
    this.circularProgressbar = circularProgressbar;
    this.displayText = displayText;
    this.displayTextLogo = displayTextLogo;
    this.populatedReminderDate = populatedReminderDate;
    this.populatedReminderIcon = populatedReminderIcon;
    this.reminderIcon = reminderIcon;
    this.reminderTitle = reminderTitle;
    this.updateDate = updateDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopulatedReminderDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopulatedReminderDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.populated_reminder_date, parent, false);
    // The root is attached to the parent only on request; inflate passes false so the parent just
    // supplies layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopulatedReminderDateBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error code below, with id
    // still naming the view that was not found.
    missingId: {
      id = R.id.circularProgressbar;
      ATProgressBar circularProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (circularProgressbar == null) {
        break missingId;
      }

      id = R.id.display_text;
      ATTextView displayText = ViewBindings.findChildViewById(rootView, id);
      if (displayText == null) {
        break missingId;
      }

      id = R.id.display_text_logo;
      ImageView displayTextLogo = ViewBindings.findChildViewById(rootView, id);
      if (displayTextLogo == null) {
        break missingId;
      }

      // No lookup and no null check: the root is reused for this field, so this step cannot break
      // out of the block, and a non-LinearLayout root fails here with ClassCastException.
      LinearLayout populatedReminderDate = (LinearLayout) rootView;

      id = R.id.populated_reminder_icon;
      ImageView populatedReminderIcon = ViewBindings.findChildViewById(rootView, id);
      if (populatedReminderIcon == null) {
        break missingId;
      }

      id = R.id.reminder_icon;
      RelativeLayout reminderIcon = ViewBindings.findChildViewById(rootView, id);
      if (reminderIcon == null) {
        break missingId;
      }

      id = R.id.reminder_title;
      ATTextView reminderTitle = ViewBindings.findChildViewById(rootView, id);
      if (reminderTitle == null) {
        break missingId;
      }

      id = R.id.update_date;
      ATTextView updateDate = ViewBindings.findChildViewById(rootView, id);
      if (updateDate == null) {
        break missingId;
      }

      // Reached only when every lookup found its view; the root is cast to LinearLayout again for
      // rootView.
      return new PopulatedReminderDateBinding((LinearLayout) rootView, circularProgressbar,
          displayText, displayTextLogo, populatedReminderDate, populatedReminderIcon, reminderIcon,
          reminderTitle, updateDate);
    }
    // Converts the failing ID into its resource name so the exception message identifies which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
