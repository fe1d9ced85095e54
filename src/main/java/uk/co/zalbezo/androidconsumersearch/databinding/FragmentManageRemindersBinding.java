/*
 * Binds a layout with one required ListView and one optional view, both found by id under the
 * root, which stays a plain View with no cast. Only the list can make bind fail, with a
 * NullPointerException naming its id.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class FragmentManageRemindersBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * May be null, because bind accepts its absence; callers must check it before use.
   */
  @Nullable
  public final View dismissArea;

  @NonNull
  public final ListView remindersList;

  public FragmentManageRemindersBinding(@NonNull View rootView, @Nullable View dismissArea,
      @NonNull ListView remindersList) {
    this.rootView = rootView;
    this.dismissArea = dismissArea;
    this.remindersList = remindersList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageRemindersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageRemindersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_manage_reminders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageRemindersBinding bind(@NonNull View rootView) {
    // The dismiss area is optional, so a missing view is not an error
    View dismissArea = ViewBindings.findChildViewById(rootView, R.id.dismiss_area);

    // dismissArea is resolved before this block and never sets id, so id here can only name the
    // list.
    int id;
    missingId: {
      id = R.id.reminders_list;
      ListView remindersList = ViewBindings.findChildViewById(rootView, id);
      if (remindersList == null) {
        break missingId;
      }

      // Reached only when the list was found; dismissArea is passed on whether or not it was.
      return new FragmentManageRemindersBinding(rootView, dismissArea, remindersList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
