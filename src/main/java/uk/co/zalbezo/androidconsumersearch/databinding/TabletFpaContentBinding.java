/*
 * Wraps an inflated tablet layout so callers reach its child views through typed final fields
 * instead of repeated id lookups. Callers either inflate the layout through one of the two inflate
 * methods, which pass the new root to bind, or hand an already inflated root straight to bind.
 * bind resolves the views in a fixed order, stops at the first id it cannot find and throws with
 * that id's resource name. When every lookup succeeds, bind passes the results to the constructor,
 * and the object then holds nothing beyond those references, which are never reassigned.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.WriteOffBar;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.financethisvehicle.FinanceThisVehicleView;
import uk.co.zalbezo.androidconsumersearch.ui.image.AdvertImageGallery;
import uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck.widget.VehicleCheckPanel;
import uk.co.zalbezo.composable.views.ComponentContainer;

/**
 * Implementing ViewBinding lets code that knows only that interface still obtain the root through
 * getRoot. Each field matches one lookup in bind and one constructor parameter, so adding,
 * removing or retyping a view means changing all three together.
 */
public final class TabletFpaContentBinding implements ViewBinding {
  /**
   * bind casts the view it is given to ConstraintLayout, so a layout whose root has another type
   * fails with ClassCastException rather than with the missing-view message.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout aboutSellerContainer;

  /**
   * This field holds a nested binding rather than a View. bind finds the included view by id and
   * wraps it with FpaAboutThisSellerBinding.bind, so that section's own children are reached
   * through this object.
   */
  @NonNull
  public final FpaAboutThisSellerBinding aboutThisSellerView;

  @NonNull
  public final TextView advertTitle;

  @NonNull
  public final ComponentContainer badgeContainer;

  @NonNull
  public final TextView carType;

  @NonNull
  public final Space descriptionSpacer;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView descriptionTitle;

  @NonNull
  public final ComponentContainer detailsContainer;

  @NonNull
  public final View detailsDivider;

  @NonNull
  public final RecyclerView financeDisclaimerTextRecyclerView;

  @NonNull
  public final FinanceThisVehicleView financeThisVehicleView;

  @NonNull
  public final AdvertImageGallery fpaAdvertGallery;

  @NonNull
  public final ComponentContainer fpaBatteryPerformanceContainer;

  @NonNull
  public final ComponentContainer fpaComposableGallery;

  @NonNull
  public final ComponentContainer fpaDisclaimerContainer;

  @NonNull
  public final ScrollView fpaLeftScrollView;

  @NonNull
  public final ComponentContainer fpaManufacturerApprovedContainer;

  @NonNull
  public final ScrollView fpaRightScrollView;

  @NonNull
  public final ComponentContainer fpaSpecsAndCostsContainer;

  @NonNull
  public final VehicleCheckPanel fpaVehicleCheckPanel;

  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final RecyclerView keyFactsRecyclerView;

  @NonNull
  public final ComponentContainer overviewSection;

  @NonNull
  public final FrameLayout partExLayout;

  @NonNull
  public final ComponentContainer priceBreakdown;

  @NonNull
  public final RecyclerView recyclerDetails;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Guideline tabletFpaVerticalGuideline;

  @NonNull
  public final TextView txtDetailsTitle;

  @NonNull
  public final TextView viewMoreText;

  @NonNull
  public final WriteOffBar viewWriteOffBar;

  public TabletFpaContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout aboutSellerContainer, @NonNull FpaAboutThisSellerBinding aboutThisSellerView,
      @NonNull TextView advertTitle, @NonNull ComponentContainer badgeContainer,
      @NonNull TextView carType, @NonNull Space descriptionSpacer,
      @NonNull TextView descriptionText, @NonNull TextView descriptionTitle,
      @NonNull ComponentContainer detailsContainer, @NonNull View detailsDivider,
      @NonNull RecyclerView financeDisclaimerTextRecyclerView,
      @NonNull FinanceThisVehicleView financeThisVehicleView, @NonNull AdvertImageGallery fpaAdvertGallery,
      @NonNull ComponentContainer fpaBatteryPerformanceContainer,
      @NonNull ComponentContainer fpaComposableGallery,
      @NonNull ComponentContainer fpaDisclaimerContainer, @NonNull ScrollView fpaLeftScrollView,
      @NonNull ComponentContainer fpaManufacturerApprovedContainer,
      @NonNull ScrollView fpaRightScrollView, @NonNull ComponentContainer fpaSpecsAndCostsContainer,
      @NonNull VehicleCheckPanel fpaVehicleCheckPanel, @NonNull Guideline guideline8,
      @NonNull RecyclerView keyFactsRecyclerView, @NonNull ComponentContainer overviewSection,
      @NonNull FrameLayout partExLayout, @NonNull ComponentContainer priceBreakdown,
      @NonNull RecyclerView recyclerDetails, @NonNull TextView subtitle,
      @NonNull Guideline tabletFpaVerticalGuideline, @NonNull TextView txtDetailsTitle,
      @NonNull TextView viewMoreText, @NonNull WriteOffBar viewWriteOffBar) {
    this.rootView = rootView;
    this.aboutSellerContainer = aboutSellerContainer;
    this.aboutThisSellerView = aboutThisSellerView;
    this.advertTitle = advertTitle;
    this.badgeContainer = badgeContainer;
    this.carType = carType;
    this.descriptionSpacer = descriptionSpacer;
    this.descriptionText = descriptionText;
    this.descriptionTitle = descriptionTitle;
    this.detailsContainer = detailsContainer;
    this.detailsDivider = detailsDivider;
    this.financeDisclaimerTextRecyclerView = financeDisclaimerTextRecyclerView;
    this.financeThisVehicleView = financeThisVehicleView;
    this.fpaAdvertGallery = fpaAdvertGallery;
    this.fpaBatteryPerformanceContainer = fpaBatteryPerformanceContainer;
    this.fpaComposableGallery = fpaComposableGallery;
    this.fpaDisclaimerContainer = fpaDisclaimerContainer;
    this.fpaLeftScrollView = fpaLeftScrollView;
    this.fpaManufacturerApprovedContainer = fpaManufacturerApprovedContainer;
    this.fpaRightScrollView = fpaRightScrollView;
    this.fpaSpecsAndCostsContainer = fpaSpecsAndCostsContainer;
    this.fpaVehicleCheckPanel = fpaVehicleCheckPanel;
    this.guideline8 = guideline8;
    this.keyFactsRecyclerView = keyFactsRecyclerView;
    this.overviewSection = overviewSection;
    this.partExLayout = partExLayout;
    this.priceBreakdown = priceBreakdown;
    this.recyclerDetails = recyclerDetails;
    this.subtitle = subtitle;
    this.tabletFpaVerticalGuideline = tabletFpaVerticalGuideline;
    this.txtDetailsTitle = txtDetailsTitle;
    this.viewMoreText = viewMoreText;
    this.viewWriteOffBar = viewWriteOffBar;
  }

  /**
   * Returns the same ConstraintLayout that bind cast. The narrower return type than View lets
   * callers use it as a ConstraintLayout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent and no attachment, the root comes back detached, and the caller must add it to
   * a hierarchy.
   */
  @NonNull
  public static TabletFpaContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only helps the inflater build LayoutParams for the root, and attachment is
   * done here. attachToParent true with a null parent makes parent.addView throw
   * NullPointerException.
   */
  @NonNull
  public static TabletFpaContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true would make the inflater return parent instead of the layout root, and bind
    // needs the layout root.
    View root = inflater.inflate(R.layout.tablet_fpa_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if bind throws while attachToParent is true, the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Resolves the children of an existing root in the same order as the fields, without inflating
   * anything. A missing view ends in NullPointerException, never in a null field.
   */
  @NonNull
  public static TabletFpaContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Any failed lookup breaks to the single throw below with id still set, while a full pass
    // returns from inside the block. For example, if advert_title is absent, the first two lookups
    // succeed, id becomes R.id.advert_title, the null check breaks out, and the later ids are
    // never tried.
    missingId: {
      id = R.id.aboutSellerContainer;
      // findChildViewById searches rootView's children and their descendants, not rootView itself.
      // The declared local type fixes the generic result, so a view with the right id but the
      // wrong class throws ClassCastException at this assignment before the null check.
      FrameLayout aboutSellerContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutSellerContainer == null) {
        break missingId;
      }

      id = R.id.aboutThisSellerView;
      View aboutThisSellerView = ViewBindings.findChildViewById(rootView, id);
      if (aboutThisSellerView == null) {
        break missingId;
      }
      // The included view is wrapped as soon as it is found, before the remaining ids are checked.
      // The constructor receives this binding, not the raw View.
      FpaAboutThisSellerBinding binding_aboutThisSellerView = FpaAboutThisSellerBinding.bind(aboutThisSellerView);

      id = R.id.advert_title;
      TextView advertTitle = ViewBindings.findChildViewById(rootView, id);
      if (advertTitle == null) {
        break missingId;
      }

      id = R.id.badgeContainer;
      ComponentContainer badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.carType;
      TextView carType = ViewBindings.findChildViewById(rootView, id);
      if (carType == null) {
        break missingId;
      }

      id = R.id.descriptionSpacer;
      Space descriptionSpacer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSpacer == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.descriptionTitle;
      TextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      ComponentContainer detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.detailsDivider;
      View detailsDivider = ViewBindings.findChildViewById(rootView, id);
      if (detailsDivider == null) {
        break missingId;
      }

      id = R.id.financeDisclaimerTextRecyclerView;
      RecyclerView financeDisclaimerTextRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (financeDisclaimerTextRecyclerView == null) {
        break missingId;
      }

      id = R.id.financeThisVehicleView;
      FinanceThisVehicleView financeThisVehicleView = ViewBindings.findChildViewById(rootView, id);
      if (financeThisVehicleView == null) {
        break missingId;
      }

      id = R.id.fpa_advert_gallery;
      AdvertImageGallery fpaAdvertGallery = ViewBindings.findChildViewById(rootView, id);
      if (fpaAdvertGallery == null) {
        break missingId;
      }

      id = R.id.fpaBatteryPerformanceContainer;
      ComponentContainer fpaBatteryPerformanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (fpaBatteryPerformanceContainer == null) {
        break missingId;
      }

      id = R.id.fpa_composable_gallery;
      ComponentContainer fpaComposableGallery = ViewBindings.findChildViewById(rootView, id);
      if (fpaComposableGallery == null) {
        break missingId;
      }

      id = R.id.fpaDisclaimerContainer;
      ComponentContainer fpaDisclaimerContainer = ViewBindings.findChildViewById(rootView, id);
      if (fpaDisclaimerContainer == null) {
        break missingId;
      }

      id = R.id.fpaLeftScrollView;
      ScrollView fpaLeftScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fpaLeftScrollView == null) {
        break missingId;
      }

      id = R.id.fpaManufacturerApprovedContainer;
      ComponentContainer fpaManufacturerApprovedContainer = ViewBindings.findChildViewById(rootView, id);
      if (fpaManufacturerApprovedContainer == null) {
        break missingId;
      }

      id = R.id.fpaRightScrollView;
      ScrollView fpaRightScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fpaRightScrollView == null) {
        break missingId;
      }

      id = R.id.fpaSpecsAndCostsContainer;
      ComponentContainer fpaSpecsAndCostsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fpaSpecsAndCostsContainer == null) {
        break missingId;
      }

      id = R.id.fpaVehicleCheckPanel;
      VehicleCheckPanel fpaVehicleCheckPanel = ViewBindings.findChildViewById(rootView, id);
      if (fpaVehicleCheckPanel == null) {
        break missingId;
      }

      id = R.id.guideline8;
      Guideline guideline8 = ViewBindings.findChildViewById(rootView, id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.keyFactsRecyclerView;
      RecyclerView keyFactsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (keyFactsRecyclerView == null) {
        break missingId;
      }

      id = R.id.overviewSection;
      ComponentContainer overviewSection = ViewBindings.findChildViewById(rootView, id);
      if (overviewSection == null) {
        break missingId;
      }

      id = R.id.partExLayout;
      FrameLayout partExLayout = ViewBindings.findChildViewById(rootView, id);
      if (partExLayout == null) {
        break missingId;
      }

      id = R.id.price_breakdown;
      ComponentContainer priceBreakdown = ViewBindings.findChildViewById(rootView, id);
      if (priceBreakdown == null) {
        break missingId;
      }

      id = R.id.recyclerDetails;
      RecyclerView recyclerDetails = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDetails == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.tabletFpaVerticalGuideline;
      Guideline tabletFpaVerticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (tabletFpaVerticalGuideline == null) {
        break missingId;
      }

      id = R.id.txtDetailsTitle;
      TextView txtDetailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailsTitle == null) {
        break missingId;
      }

      id = R.id.viewMoreText;
      TextView viewMoreText = ViewBindings.findChildViewById(rootView, id);
      if (viewMoreText == null) {
        break missingId;
      }

      id = R.id.view_write_off_bar;
      WriteOffBar viewWriteOffBar = ViewBindings.findChildViewById(rootView, id);
      if (viewWriteOffBar == null) {
        break missingId;
      }

      // This line is reached only when no lookup broke out, so every argument is non-null.
      return new TabletFpaContentBinding((ConstraintLayout) rootView, aboutSellerContainer,
          binding_aboutThisSellerView, advertTitle, badgeContainer, carType, descriptionSpacer,
          descriptionText, descriptionTitle, detailsContainer, detailsDivider,
          financeDisclaimerTextRecyclerView, financeThisVehicleView, fpaAdvertGallery,
          fpaBatteryPerformanceContainer, fpaComposableGallery, fpaDisclaimerContainer,
          fpaLeftScrollView, fpaManufacturerApprovedContainer, fpaRightScrollView,
          fpaSpecsAndCostsContainer, fpaVehicleCheckPanel, guideline8, keyFactsRecyclerView,
          overviewSection, partExLayout, priceBreakdown, recyclerDetails, subtitle,
          tabletFpaVerticalGuideline, txtDetailsTitle, viewMoreText, viewWriteOffBar);
    }
    // id holds the value assigned just before the break, which is the lookup that returned null.
    // getResourceName turns it into a full name of the form package:id/advert_title, so the
    // message shows a readable id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced, so callers
    // that want to handle a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
