/*
 * Binds the notification_permission_layout, a ConstraintLayout root with two ATText views and two
 * ATButton views. The inflate overloads inflate that layout and hand the root to bind, and bind
 * can also be called on a tree inflated elsewhere. bind searches four ids in turn and returns a
 * binding only when all are found. Otherwise it throws, naming the first id it cannot find.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.design.views.ATButton;
import uk.co.zalbezo.design.views.ATText;

public final class NotificationPermissionLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ATButton notNowPermissionButton;

  @NonNull
  public final ATText notificationPermissionCopy;

  @NonNull
  public final ATText notificationPermissionTitle;

  @NonNull
  public final ATButton notifyMePermissionButton;

  public NotificationPermissionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ATButton notNowPermissionButton, @NonNull ATText notificationPermissionCopy,
      @NonNull ATText notificationPermissionTitle, @NonNull ATButton notifyMePermissionButton) {
    this.rootView = rootView;
    this.notNowPermissionButton = notNowPermissionButton;
    this.notificationPermissionCopy = notificationPermissionCopy;
    this.notificationPermissionTitle = notificationPermissionTitle;
    this.notifyMePermissionButton = notifyMePermissionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's LayoutParams. The root is attached by hand
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.notification_permission_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationPermissionLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The label and the String missingId below share a name without clashing, since Java keeps
    // labels and variables apart. The break jumps past the return straight to the throw.
    missingId: {
      id = R.id.not_now_permission_button;
      // findChildViewById searches the root's children, not the root itself. A view found under
      // this id that is not an ATButton fails the assignment with ClassCastException.
      ATButton notNowPermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowPermissionButton == null) {
        break missingId;
      }

      id = R.id.notificationPermissionCopy;
      ATText notificationPermissionCopy = ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionCopy == null) {
        break missingId;
      }

      id = R.id.notificationPermissionTitle;
      ATText notificationPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationPermissionTitle == null) {
        break missingId;
      }

      id = R.id.notifyMePermissionButton;
      ATButton notifyMePermissionButton = ViewBindings.findChildViewById(rootView, id);
      if (notifyMePermissionButton == null) {
        break missingId;
      }

      // Example: with only notifyMePermissionButton absent, the first three checks pass and the
      // throw names that id.
      return new NotificationPermissionLayoutBinding((ConstraintLayout) rootView,
          notNowPermissionButton, notificationPermissionCopy, notificationPermissionTitle,
          notifyMePermissionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
