/*
 * Inflates or binds one tab item, a LinearLayoutCompat root holding an icon and a text view. The
 * inflate overloads funnel into bind, which checks both children exist and casts the root.
 */
package uk.co.zalbezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.design.R;

public final class AtTabSwitcherItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView tabItemIcon;

  @NonNull
  public final TextView tabItemText;

  public AtTabSwitcherItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView tabItemIcon, @NonNull TextView tabItemText) {
    this.rootView = rootView;
    this.tabItemIcon = tabItemIcon;
    this.tabItemText = tabItemText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AtTabSwitcherItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: the view is inflated without a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtTabSwitcherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater size the root from parent's layout
    // params, and attachment is left to the step below.
    View root = inflater.inflate(R.layout.at_tab_switcher_item, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtTabSwitcherItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tabItemIcon;
      ImageView tabItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabItemIcon == null) {
        break missingId;
      }

      id = R.id.tabItemText;
      TextView tabItemText = ViewBindings.findChildViewById(rootView, id);
      if (tabItemText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayoutCompat.
      return new AtTabSwitcherItemBinding((LinearLayoutCompat) rootView, tabItemIcon, tabItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
