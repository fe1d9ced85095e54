/*
 * Binds the fragment_saved_items layout into typed fields: an empty-state child wrapped in its own
 * nested binding, a recycler view inside a swipe-refresh container, a filtered-empty text, an
 * action header and two RelativeLayout containers. inflate builds the tree and bind resolves the
 * seven children in order, each required, throwing a NullPointerException that names the first id
 * it cannot find. The nested empty binding is made as soon as its view is found, before the other
 * lookups run.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.ATPrimaryButtonHeaderView;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class FragmentSavedItemsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Nested binding rooted at the child with the platform id android.R.id.empty, not an id from the
   * app's own R class.
   */
  @NonNull
  public final ViewGarageBackgroundBinding empty;

  @NonNull
  public final RecyclerView fragmentSavedItemsRecyclerView;

  @NonNull
  public final RelativeLayout garageView;

  @NonNull
  public final ATTextView noSavedFilteredItems;

  @NonNull
  public final ATPrimaryButtonHeaderView savedItemsActionView;

  @NonNull
  public final RelativeLayout savedItemsContainer;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * The constructor does no checks, so building a holder directly bypasses bind's required-view
   * rule.
   */
  public FragmentSavedItemsBinding(@NonNull FrameLayout rootView,
      @NonNull ViewGarageBackgroundBinding empty,
      @NonNull RecyclerView fragmentSavedItemsRecyclerView, @NonNull RelativeLayout garageView,
      @NonNull ATTextView noSavedFilteredItems,
      @NonNull ATPrimaryButtonHeaderView savedItemsActionView,
      @NonNull RelativeLayout savedItemsContainer, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.empty = empty;
    this.fragmentSavedItemsRecyclerView = fragmentSavedItemsRecyclerView;
    this.garageView = garageView;
    this.noSavedFilteredItems = noSavedFilteredItems;
    this.savedItemsActionView = savedItemsActionView;
    this.savedItemsContainer = savedItemsContainer;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedItemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_saved_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedItemsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id to the error below.
    int id;
    missingId: {
      // The layout must give this view the platform id @android:id/empty; an app-defined id named
      // empty would not match, and the error would then report the android:id/empty resource name.
      id = android.R.id.empty;
      View empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }
      // The nested binding is built from the found child view, so its fields point into the same
      // tree as this holder's.
      ViewGarageBackgroundBinding binding_empty = ViewGarageBackgroundBinding.bind(empty);

      id = R.id.fragment_saved_items_recycler_view;
      RecyclerView fragmentSavedItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSavedItemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.garage_view;
      RelativeLayout garageView = ViewBindings.findChildViewById(rootView, id);
      if (garageView == null) {
        break missingId;
      }

      id = R.id.no_saved_filtered_items;
      ATTextView noSavedFilteredItems = ViewBindings.findChildViewById(rootView, id);
      if (noSavedFilteredItems == null) {
        break missingId;
      }

      // Worked case: with saved_items_action_view missing but the four earlier views present, id
      // holds that id at the break and the message names it.
      id = R.id.saved_items_action_view;
      ATPrimaryButtonHeaderView savedItemsActionView = ViewBindings.findChildViewById(rootView, id);
      if (savedItemsActionView == null) {
        break missingId;
      }

      id = R.id.saved_items_container;
      RelativeLayout savedItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (savedItemsContainer == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException after all seven
      // lookups succeed.
      return new FragmentSavedItemsBinding((FrameLayout) rootView, binding_empty,
          fragmentSavedItemsRecyclerView, garageView, noSavedFilteredItems, savedItemsActionView,
          savedItemsContainer, swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
