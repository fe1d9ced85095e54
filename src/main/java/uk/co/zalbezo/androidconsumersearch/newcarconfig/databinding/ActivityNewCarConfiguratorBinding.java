/*
 * Binds the configurator screen's inflated layout to typed fields so callers can reach its views
 * without their own lookups. The inflate overloads build the view tree from one layout resource
 * and hand the root to bind. bind finds each child by id, stops at the first required one that is
 * missing, and otherwise returns a binding holding every reference. Only content and
 * newCarConfigContainer are required; the other children may be absent, so their fields can be
 * null and callers must check them before use.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;
import uk.co.zalbezo.androidconsumersearch.newcarconfig.widgets.NewCarConfigBreadcrumb;
import uk.co.zalbezo.androidconsumersearch.newcarconfig.widgets.NewCarConfigTabletBreadcrumb;

public final class ActivityNewCarConfiguratorBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Holds the same object as rootView, because bind passes the root for both arguments instead of
   * looking up a child.
   */
  @NonNull
  public final View activityCoordinatorLayout;

  @NonNull
  public final NestedScrollView content;

  @Nullable
  public final FrameLayout newCarConfigBottomSheetContainer;

  @NonNull
  public final FrameLayout newCarConfigContainer;

  @Nullable
  public final FrameLayout newCarConfigSummaryContainer;

  @Nullable
  public final FloatingActionButton newCarContinueFab;

  @Nullable
  public final Guideline newCarSummaryGuideline;

  @Nullable
  public final NewCarConfigBreadcrumb phoneBreadcrumb;

  @Nullable
  public final NewCarConfigTabletBreadcrumb tabletBreadcrumb;

  public ActivityNewCarConfiguratorBinding(@NonNull View rootView,
      @NonNull View activityCoordinatorLayout, @NonNull NestedScrollView content,
      @Nullable FrameLayout newCarConfigBottomSheetContainer,
      @NonNull FrameLayout newCarConfigContainer,
      @Nullable FrameLayout newCarConfigSummaryContainer,
      @Nullable FloatingActionButton newCarContinueFab,
      @Nullable Guideline newCarSummaryGuideline,
      @Nullable NewCarConfigBreadcrumb phoneBreadcrumb,
      @Nullable NewCarConfigTabletBreadcrumb tabletBreadcrumb) {
    this.rootView = rootView;
    this.activityCoordinatorLayout = activityCoordinatorLayout;
    this.content = content;
    this.newCarConfigBottomSheetContainer = newCarConfigBottomSheetContainer;
    this.newCarConfigContainer = newCarConfigContainer;
    this.newCarConfigSummaryContainer = newCarConfigSummaryContainer;
    this.newCarContinueFab = newCarContinueFab;
    this.newCarSummaryGuideline = newCarSummaryGuideline;
    this.phoneBreadcrumb = phoneBreadcrumb;
    this.tabletBreadcrumb = tabletBreadcrumb;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewCarConfiguratorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewCarConfiguratorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params and the addView below does the attaching. With attachToParent true, the parent must
    // be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_new_car_configurator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewCarConfiguratorBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id to report it.
    int id;
    // id is rewritten before every lookup, optional ones included, but only a required lookup
    // breaks, so after a break id still holds the failed id. For example, a missing
    // new_car_config_container leaves id at that value and the error names it.
    missingId: {
      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.new_car_config_bottom_sheet_container;
      // No null check here, so a missing bottom sheet container is allowed and passes through as
      // null.
      FrameLayout newCarConfigBottomSheetContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.new_car_config_container;
      FrameLayout newCarConfigContainer = ViewBindings.findChildViewById(rootView, id);
      if (newCarConfigContainer == null) {
        break missingId;
      }

      id = R.id.new_car_config_summary_container;
      FrameLayout newCarConfigSummaryContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.new_car_continue_fab;
      FloatingActionButton newCarContinueFab = ViewBindings.findChildViewById(rootView, id);

      id = R.id.new_car_summary_guideline;
      Guideline newCarSummaryGuideline = ViewBindings.findChildViewById(rootView, id);

      id = R.id.phoneBreadcrumb;
      NewCarConfigBreadcrumb phoneBreadcrumb = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tabletBreadcrumb;
      NewCarConfigTabletBreadcrumb tabletBreadcrumb = ViewBindings.findChildViewById(rootView, id);

      // rootView goes in twice, filling both the root and activityCoordinatorLayout.
      return new ActivityNewCarConfiguratorBinding(rootView, rootView, content,
          newCarConfigBottomSheetContainer, newCarConfigContainer, newCarConfigSummaryContainer,
          newCarContinueFab, newCarSummaryGuideline, phoneBreadcrumb, tabletBreadcrumb);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
