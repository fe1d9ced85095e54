/*
 * Inflates the at_tab_switcher layout into a given parent and binds its single TabLayout, using
 * that parent as the binding's root.
 */
package uk.co.zalbezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import uk.co.zalbezo.design.R;

public final class AtTabSwitcherBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TabLayout tabSwitcher;

  public AtTabSwitcherBinding(@NonNull View rootView, @NonNull TabLayout tabSwitcher) {
    this.rootView = rootView;
    this.tabSwitcher = tabSwitcher;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AtTabSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is rejected here before inflate.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views join parent directly, so bind must search parent to find the TabLayout.
    inflater.inflate(R.layout.at_tab_switcher, parent);
    return bind(parent);
  }

  @NonNull
  public static AtTabSwitcherBinding bind(@NonNull View rootView) {
    int id;
    // Reaching the code after this block means the TabLayout lookup failed, and id names it for
    // the message.
    missingId: {
      id = R.id.tabSwitcher;
      TabLayout tabSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (tabSwitcher == null) {
        break missingId;
      }

      return new AtTabSwitcherBinding(rootView, tabSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
