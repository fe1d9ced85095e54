/*
 * Binds the activity_main layout: a ConstraintLayout root holding a BottomNavigationView, a
 * ChannelSwitcher, a FrameLayout container and a TabLayout, each exposed as a final field. The two
 * inflate overloads inflate the layout, optionally add it to a parent, and pass the root to bind.
 * bind finds the four children in a fixed order and throws on the first one that is missing. A
 * returned binding therefore has every field set, and getRoot hands back the same root bind
 * received.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.ChannelSwitcher;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ChannelSwitcher channelSwitcher;

  /**
   * This class only exposes this FrameLayout; it never adds anything to it or reads anything from
   * it.
   */
  @NonNull
  public final FrameLayout mainFragmentContainer;

  @NonNull
  public final TabLayout searchTabs;

  public ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ChannelSwitcher channelSwitcher,
      @NonNull FrameLayout mainFragmentContainer, @NonNull TabLayout searchTabs) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.channelSwitcher = channelSwitcher;
    this.mainFragmentContainer = mainFragmentContainer;
    this.searchTabs = searchTabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null; the root is added before bind runs, so
   * it stays added even if bind then throws.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run as bottom_navigation, channel_switcher, main_fragment_container, then search_tabs.
   * For example, a layout lacking both channel_switcher and search_tabs reports only
   * channel_switcher, because the second check breaks out before the fourth is tried.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.channel_switcher;
      // The generic lookup result is cast to ChannelSwitcher on assignment, so another view type
      // under this id throws ClassCastException instead of breaking out.
      ChannelSwitcher channelSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (channelSwitcher == null) {
        break missingId;
      }

      id = R.id.main_fragment_container;
      FrameLayout mainFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentContainer == null) {
        break missingId;
      }

      id = R.id.search_tabs;
      TabLayout searchTabs = ViewBindings.findChildViewById(rootView, id);
      if (searchTabs == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavigation, channelSwitcher,
          mainFragmentContainer, searchTabs);
    }
    // id holds the id of the lookup that returned null, because each break comes right after that
    // lookup's own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
