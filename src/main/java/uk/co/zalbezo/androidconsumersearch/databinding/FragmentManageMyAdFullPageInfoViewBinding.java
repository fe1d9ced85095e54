/*
 * Gives typed references to seven child views of one inflated layout, three of them text views, a
 * progress bar and two buttons, plus the root. Either inflate overload builds the view tree from
 * the layout resource and hands its root to bind. bind looks each required child up by id in a
 * fixed order and builds the binding only when all of them are found. The root must be a
 * LinearLayout, since bind casts it. A missing child stops the lookup at the first gap and raises
 * a NullPointerException naming that id's resource.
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
import uk.co.zalbezo.androidconsumersearch.ui.widget.ATProgressBar;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

/**
 * Each view sits in a final field set once by the constructor, so a binding keeps the same view
 * instances for its lifetime and never re-reads the tree after bind.
 */
public final class FragmentManageMyAdFullPageInfoViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ATTextView fragmentManageMyAdFullPageAdViews;

  @NonNull
  public final ATTextView fragmentManageMyAdFullPageDetailExpiryDaysLeft;

  @NonNull
  public final ATTextView fragmentManageMyAdFullPageDetailPostedDate;

  @NonNull
  public final ATProgressBar fragmentManageMyAdFullPageDetailProgressBar;

  @NonNull
  public final ATButton fragmentManageMyAdFullPageDetailRenewButton;

  @NonNull
  public final ATButton fragmentManageMyAdFullPageDetailViewButton;

  @NonNull
  public final ATTextView fragmentManageMyAdFullPagePrice;

  /**
   * Stores the given views as they are and does no lookup or null check of its own; bind is the
   * path that ensures every view was actually found in one tree.
   */
  public FragmentManageMyAdFullPageInfoViewBinding(@NonNull LinearLayout rootView,
      @NonNull ATTextView fragmentManageMyAdFullPageAdViews,
      @NonNull ATTextView fragmentManageMyAdFullPageDetailExpiryDaysLeft,
      @NonNull ATTextView fragmentManageMyAdFullPageDetailPostedDate,
      @NonNull ATProgressBar fragmentManageMyAdFullPageDetailProgressBar,
      @NonNull ATButton fragmentManageMyAdFullPageDetailRenewButton,
      @NonNull ATButton fragmentManageMyAdFullPageDetailViewButton,
      @NonNull ATTextView fragmentManageMyAdFullPagePrice) {
    this.rootView = rootView;
    this.fragmentManageMyAdFullPageAdViews = fragmentManageMyAdFullPageAdViews;
    this.fragmentManageMyAdFullPageDetailExpiryDaysLeft = fragmentManageMyAdFullPageDetailExpiryDaysLeft;
    this.fragmentManageMyAdFullPageDetailPostedDate = fragmentManageMyAdFullPageDetailPostedDate;
    this.fragmentManageMyAdFullPageDetailProgressBar = fragmentManageMyAdFullPageDetailProgressBar;
    this.fragmentManageMyAdFullPageDetailRenewButton = fragmentManageMyAdFullPageDetailRenewButton;
    this.fragmentManageMyAdFullPageDetailViewButton = fragmentManageMyAdFullPageDetailViewButton;
    this.fragmentManageMyAdFullPagePrice = fragmentManageMyAdFullPagePrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageMyAdFullPageInfoViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageMyAdFullPageInfoViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching, so the tree gets the parent's layout
    // params but is added only by the explicit addView below; parent must be non-null whenever
    // attachToParent is true or that call throws.
    View root = inflater.inflate(R.layout.fragment_manage_my_ad_full_page_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageMyAdFullPageInfoViewBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so after a break it still names the view
    // that was not found.
    int id;
    // A break leaves this block, skips the constructor and falls through to the error path; only a
    // run with every lookup succeeding reaches the return.
    missingId: {
      id = R.id.fragment_manage_my_ad_full_page_ad_views;
      // findChildViewById returns null when no view under the root carries this id, which is what
      // each following check tests.
      ATTextView fragmentManageMyAdFullPageAdViews = ViewBindings.findChildViewById(rootView, id);
      if (fragmentManageMyAdFullPageAdViews == null) {
        break missingId;
      }

      id = R.id.fragment_manage_my_ad_full_page_detail_expiry_days_left;
      ATTextView fragmentManageMyAdFullPageDetailExpiryDaysLeft = ViewBindings.findChildViewById(rootView, id);
      if (fragmentManageMyAdFullPageDetailExpiryDaysLeft == null) {
        break missingId;
      }

      id = R.id.fragment_manage_my_ad_full_page_detail_posted_date;
      ATTextView fragmentManageMyAdFullPageDetailPostedDate = ViewBindings.findChildViewById(rootView, id);
      if (fragmentManageMyAdFullPageDetailPostedDate == null) {
        break missingId;
      }

      id = R.id.fragment_manage_my_ad_full_page_detail_progress_bar;
      ATProgressBar fragmentManageMyAdFullPageDetailProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentManageMyAdFullPageDetailProgressBar == null) {
        break missingId;
      }

      id = R.id.fragment_manage_my_ad_full_page_detail_renew_button;
      ATButton fragmentManageMyAdFullPageDetailRenewButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentManageMyAdFullPageDetailRenewButton == null) {
        break missingId;
      }

      id = R.id.fragment_manage_my_ad_full_page_detail_view_button;
      ATButton fragmentManageMyAdFullPageDetailViewButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentManageMyAdFullPageDetailViewButton == null) {
        break missingId;
      }

      id = R.id.fragment_manage_my_ad_full_page_price;
      ATTextView fragmentManageMyAdFullPagePrice = ViewBindings.findChildViewById(rootView, id);
      if (fragmentManageMyAdFullPagePrice == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new FragmentManageMyAdFullPageInfoViewBinding((LinearLayout) rootView,
          fragmentManageMyAdFullPageAdViews, fragmentManageMyAdFullPageDetailExpiryDaysLeft,
          fragmentManageMyAdFullPageDetailPostedDate, fragmentManageMyAdFullPageDetailProgressBar,
          fragmentManageMyAdFullPageDetailRenewButton, fragmentManageMyAdFullPageDetailViewButton,
          fragmentManageMyAdFullPagePrice);
    }
    // Turns the numeric id into its resource name for the message. For example, if only the price
    // view is absent, the six earlier lookups succeed, id is left at the price id and that name is
    // reported. If several are absent, only the first in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
