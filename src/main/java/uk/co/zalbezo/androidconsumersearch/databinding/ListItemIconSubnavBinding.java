/*
 * Binds a sub-navigation row with an icon, a title and a badge holding a count, all under a
 * RelativeLayout root, to typed fields. Both inflate methods build R.layout.list_item_icon_subnav
 * and then call bind, which finds the four children in a fixed order. The first missing child ends
 * the search with a NullPointerException naming its resource, so a returned binding has every
 * field set. The badge container and its count text are bound as separate fields.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class ListItemIconSubnavBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final LinearLayout badge;

  /**
   * Filled from R.id.badge_count; the field name and the resource id are spelled differently.
   */
  @androidx.annotation.NonNull
  public final ATTextView badgeCount;

  @androidx.annotation.NonNull
  public final ImageView navItemIcon;

  @androidx.annotation.NonNull
  public final ATTextView title;

  public ListItemIconSubnavBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull LinearLayout badge, @androidx.annotation.NonNull ATTextView badgeCount,
      @androidx.annotation.NonNull ImageView navItemIcon, @androidx.annotation.NonNull ATTextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.badgeCount = badgeCount;
    this.navItemIcon = navItemIcon;
    this.title = title;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ListItemIconSubnavBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Detached variant: nothing is attached and no parent layout params are built.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ListItemIconSubnavBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches, so bind always gets the inflated row itself; parent only
    // informs the layout params.
    View root = inflater.inflate(R.layout.list_item_icon_subnav, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ListItemIconSubnavBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labelled block to the shared error path below it.
    missingId: {
      id = R.id.badge;
      LinearLayout badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // Example: if badge is found but badge_count is missing, id is R.id.badge_count at the break
      // and that name appears in the message.
      id = R.id.badge_count;
      ATTextView badgeCount = ViewBindings.findChildViewById(rootView, id);
      if (badgeCount == null) {
        break missingId;
      }

      id = R.id.nav_item_icon;
      ImageView navItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (navItemIcon == null) {
        break missingId;
      }

      id = R.id.title;
      ATTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, so a root of another type throws ClassCastException
      // only once all four children exist.
      return new ListItemIconSubnavBinding((RelativeLayout) rootView, badge, badgeCount, navItemIcon,
          title);
    }
    // Turns the id left by the failed lookup into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
