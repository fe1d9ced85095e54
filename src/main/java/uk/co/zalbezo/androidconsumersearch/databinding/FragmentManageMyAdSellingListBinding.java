/*
 * Gives typed references to the views of one inflated layout: four LinearLayout containers, a
 * header view, four RecyclerViews, and the FrameLayout root, which is exposed under two fields.
 * inflate builds the tree from the layout resource and passes its root to bind. bind resolves each
 * required child by id in a fixed order, stopping at the first one it cannot find and throwing a
 * NullPointerException that names it. The root must be a FrameLayout, because bind casts it both
 * for listContainer and for the root field. Each field is set once in the constructor and never
 * reassigned.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.ATPrimaryButtonHeaderView;

/**
 * All references are final and captured at bind time, so views later added to or removed from the
 * tree are not reflected here.
 */
public final class FragmentManageMyAdSellingListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout fragmentManageMyAdListExpiredContainer;

  @NonNull
  public final LinearLayout fragmentManageMyAdListIncompleteContainer;

  @NonNull
  public final LinearLayout fragmentManageMyAdListLiveContainer;

  @NonNull
  public final LinearLayout fragmentManageMyAdListProcessingContainer;

  @NonNull
  public final ATPrimaryButtonHeaderView fragmentManageMyAdPrimaryButtonHeader;

  /**
   * Not a separate child: bind assigns the root view itself here, so this is the same object as
   * rootView.
   */
  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final RecyclerView sellingListExpiredAdRecyclerView;

  @NonNull
  public final RecyclerView sellingListIncompleteAdRecyclerView;

  @NonNull
  public final RecyclerView sellingListLiveAdRecyclerView;

  @NonNull
  public final RecyclerView sellingListProcessingAdRecyclerView;

  /**
   * Takes the views as given without checks; bind is what guarantees each one was found and that
   * listContainer is the root.
   */
  public FragmentManageMyAdSellingListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout fragmentManageMyAdListExpiredContainer,
      @NonNull LinearLayout fragmentManageMyAdListIncompleteContainer,
      @NonNull LinearLayout fragmentManageMyAdListLiveContainer,
      @NonNull LinearLayout fragmentManageMyAdListProcessingContainer,
      @NonNull ATPrimaryButtonHeaderView fragmentManageMyAdPrimaryButtonHeader,
      @NonNull FrameLayout listContainer,
      @NonNull RecyclerView sellingListExpiredAdRecyclerView,
      @NonNull RecyclerView sellingListIncompleteAdRecyclerView,
      @NonNull RecyclerView sellingListLiveAdRecyclerView,
      @NonNull RecyclerView sellingListProcessingAdRecyclerView) {
    this.rootView = rootView;
    this.fragmentManageMyAdListExpiredContainer = fragmentManageMyAdListExpiredContainer;
    this.fragmentManageMyAdListIncompleteContainer = fragmentManageMyAdListIncompleteContainer;
    this.fragmentManageMyAdListLiveContainer = fragmentManageMyAdListLiveContainer;
    this.fragmentManageMyAdListProcessingContainer = fragmentManageMyAdListProcessingContainer;
    this.fragmentManageMyAdPrimaryButtonHeader = fragmentManageMyAdPrimaryButtonHeader;
    this.listContainer = listContainer;
    this.sellingListExpiredAdRecyclerView = sellingListExpiredAdRecyclerView;
    this.sellingListIncompleteAdRecyclerView = sellingListIncompleteAdRecyclerView;
    this.sellingListLiveAdRecyclerView = sellingListLiveAdRecyclerView;
    this.sellingListProcessingAdRecyclerView = sellingListProcessingAdRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageMyAdSellingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageMyAdSellingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below rather than the inflater; attachToParent true with a
    // null parent throws at that call.
    View root = inflater.inflate(R.layout.fragment_manage_my_ad_selling_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageMyAdSellingListBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress so the error path after this block can name whichever view
    // broke out.
    missingId: {
      id = R.id.fragment_manage_my_ad_list_expired_container;
      // Returns null when no view under the root has this id; the null check turns that into a
      // jump to the error path.
      LinearLayout fragmentManageMyAdListExpiredContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentManageMyAdListExpiredContainer == null) {
        break missingId;
      }

      id = R.id.fragment_manage_my_ad_list_incomplete_container;
      LinearLayout fragmentManageMyAdListIncompleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentManageMyAdListIncompleteContainer == null) {
        break missingId;
      }

      id = R.id.fragment_manage_my_ad_list_live_container;
      LinearLayout fragmentManageMyAdListLiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentManageMyAdListLiveContainer == null) {
        break missingId;
      }

      id = R.id.fragment_manage_my_ad_list_processing_container;
      LinearLayout fragmentManageMyAdListProcessingContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentManageMyAdListProcessingContainer == null) {
        break missingId;
      }

      id = R.id.fragment_manage_my_ad_primary_button_header;
      // Once this last container-side lookup passes, the root is taken as the list container
      // before the recycler lookups begin.
      ATPrimaryButtonHeaderView fragmentManageMyAdPrimaryButtonHeader = ViewBindings.findChildViewById(rootView, id);
      if (fragmentManageMyAdPrimaryButtonHeader == null) {
        break missingId;
      }

      // The root view itself is the list container
      FrameLayout listContainer = (FrameLayout) rootView;

      // Reached only if the cast above succeeded; a root that is not a FrameLayout throws
      // ClassCastException before any recycler view is looked up, so a missing recycler would then
      // never be reported.
      id = R.id.selling_list_expired_ad_recycler_view;
      RecyclerView sellingListExpiredAdRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sellingListExpiredAdRecyclerView == null) {
        break missingId;
      }

      id = R.id.selling_list_incomplete_ad_recycler_view;
      RecyclerView sellingListIncompleteAdRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sellingListIncompleteAdRecyclerView == null) {
        break missingId;
      }

      id = R.id.selling_list_live_ad_recycler_view;
      RecyclerView sellingListLiveAdRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sellingListLiveAdRecyclerView == null) {
        break missingId;
      }

      id = R.id.selling_list_processing_ad_recycler_view;
      RecyclerView sellingListProcessingAdRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sellingListProcessingAdRecyclerView == null) {
        break missingId;
      }

      // The root is cast again for the root field, so rootView and listContainer end up holding
      // the same FrameLayout.
      return new FragmentManageMyAdSellingListBinding((FrameLayout) rootView,
          fragmentManageMyAdListExpiredContainer, fragmentManageMyAdListIncompleteContainer,
          fragmentManageMyAdListLiveContainer, fragmentManageMyAdListProcessingContainer,
          fragmentManageMyAdPrimaryButtonHeader, listContainer, sellingListExpiredAdRecyclerView,
          sellingListIncompleteAdRecyclerView, sellingListLiveAdRecyclerView,
          sellingListProcessingAdRecyclerView);
    }
    // Reports only the first absent view in lookup order; for example, with both the live
    // container and the live recycler view absent, id still holds the container's id when the
    // break happens, so that name is used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
