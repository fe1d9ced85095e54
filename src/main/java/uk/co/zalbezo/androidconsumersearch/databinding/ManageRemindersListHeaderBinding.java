/*
 * Binds the manage_reminders_list_header layout: a LinearLayout root with an ATTextView for the
 * email address and three included reminder-setting items. inflate builds the layout and passes
 * the root to bind, which finds the address view and then each include by id in turn. Each include
 * is checked for null and then wrapped by ListItemReminderSettingBinding.bind, so the resulting
 * binding holds nested bindings rather than raw views for the three preferences. The first id not
 * found is named in a NullPointerException.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class ManageRemindersListHeaderBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final ATTextView emailReminderAddress;

  /**
   * A nested binding for an included layout rather than a view; its child views are reached
   * through this binding.
   */
  @NonNull
  public final ListItemReminderSettingBinding preference1;

  @NonNull
  public final ListItemReminderSettingBinding preference2;

  @NonNull
  public final ListItemReminderSettingBinding preference3;

  public ManageRemindersListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ATTextView emailReminderAddress, @NonNull ListItemReminderSettingBinding preference1,
      @NonNull ListItemReminderSettingBinding preference2,
      @NonNull ListItemReminderSettingBinding preference3) {
    this.rootView = rootView;
    this.emailReminderAddress = emailReminderAddress;
    this.preference1 = preference1;
    this.preference2 = preference2;
    this.preference3 = preference3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageRemindersListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent-less form: the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageRemindersListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the header root; attaching is done by addView, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.manage_reminders_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageRemindersListHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // A break from any null check skips to the throw with id set to the include or view that was
    // missing.
    missingId: {
      id = R.id.email_reminder_address;
      ATTextView emailReminderAddress = ViewBindings.findChildViewById(rootView, id);
      if (emailReminderAddress == null) {
        break missingId;
      }

      id = R.id.preference1;
      // Found as a plain View; the null check comes before the nested bind so a missing include is
      // reported here under its own id.
      View preference1 = ViewBindings.findChildViewById(rootView, id);
      if (preference1 == null) {
        break missingId;
      }
      // An exception thrown by the nested bind is not caught here and propagates to the caller
      // instead of reaching the throw below.
      ListItemReminderSettingBinding binding__preference1 = ListItemReminderSettingBinding.bind(preference1);

      id = R.id.preference2;
      // Example: if preference2 is absent, the binding already built for preference1 is dropped
      // and the message names preference2.
      View preference2 = ViewBindings.findChildViewById(rootView, id);
      if (preference2 == null) {
        break missingId;
      }
      ListItemReminderSettingBinding binding__preference2 = ListItemReminderSettingBinding.bind(preference2);

      id = R.id.preference3;
      View preference3 = ViewBindings.findChildViewById(rootView, id);
      if (preference3 == null) {
        break missingId;
      }
      ListItemReminderSettingBinding binding__preference3 = ListItemReminderSettingBinding.bind(preference3);

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ManageRemindersListHeaderBinding((LinearLayout) rootView, emailReminderAddress,
          binding__preference1, binding__preference2, binding__preference3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
