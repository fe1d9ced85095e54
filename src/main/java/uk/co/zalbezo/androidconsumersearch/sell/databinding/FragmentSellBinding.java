/*
 * Gives typed access to the sell screen layout: a ConstraintLayout root holding a ChannelSwitcher
 * and a FragmentContainerView. inflate builds R.layout.fragment_sell and passes its root to bind,
 * which finds the two children by ID in that order and wraps them, or throws a
 * NullPointerException naming the first missing one. getRoot returns the ConstraintLayout root.
 */
package uk.co.zalbezo.androidconsumersearch.sell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.sell.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.ChannelSwitcher;

public final class FragmentSellBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ChannelSwitcher sellFragmentChannelSwitcherTabLayout;

  @NonNull
  public final FragmentContainerView sellFragmentContainer;

  public FragmentSellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChannelSwitcher sellFragmentChannelSwitcherTabLayout,
      @NonNull FragmentContainerView sellFragmentContainer) {
    this.rootView = rootView;
    this.sellFragmentChannelSwitcherTabLayout = sellFragmentChannelSwitcherTabLayout;
    this.sellFragmentContainer = sellFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root; the optional attach
    // follows as a separate addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSellBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.sell_fragment_channel_switcher_tab_layout;
      // The lookup's generic return type takes the type of this variable, so a view with this ID
      // but of an unrelated class fails with ClassCastException rather than giving null.
      ChannelSwitcher sellFragmentChannelSwitcherTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (sellFragmentChannelSwitcherTabLayout == null) {
        break missingId;
      }

      id = R.id.sell_fragment_container;
      FragmentContainerView sellFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (sellFragmentContainer == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast, after both children have
      // been found.
      return new FragmentSellBinding((ConstraintLayout) rootView,
          sellFragmentChannelSwitcherTabLayout, sellFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
