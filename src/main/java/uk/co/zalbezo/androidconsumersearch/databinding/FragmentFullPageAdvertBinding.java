/*
 * Binds the fragment_full_page_advert layout, whose root is a RelativeLayout, for a screen that
 * comes in several layout variants. inflate builds the tree and hands its root to bind, which
 * looks up every child by id. Four views must exist: advert_loaded, advert_loading_placeholder,
 * fpa_failed and fpaNextAndPreviousBar. If any is absent, bind throws a NullPointerException
 * naming the first absent one. All the other views are stored as found, possibly null. The
 * included about-this-seller view is wrapped in its own FpaAboutThisSellerBinding, and callers
 * must null-check each @Nullable field before use.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.NextAndPreviousBar;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.WriteOffBar;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.financethisvehicle.FinanceThisVehicleView;
import uk.co.zalbezo.androidconsumersearch.ui.image.AdvertImageGallery;
import uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck.widget.VehicleCheckPanel;
import uk.co.zalbezo.composable.views.ComponentContainer;

/**
 * Every field is final and set once by the constructor, so a binding reflects the view tree only
 * as it was when bind ran; views added to the tree later are not picked up.
 */
public final class FragmentFullPageAdvertBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Nested binding for the included about-this-seller view. It is null when the layout has no
   * aboutThisSellerView; when present, its inner views are reached through this object.
   */
  @Nullable
  public final FpaAboutThisSellerBinding aboutThisSellerView;

  /**
   * Required, but typed as plain View, so bind accepts a view of any class under advert_loaded.
   */
  @NonNull
  public final View advertLoaded;

  /**
   * Required: bind throws if no child with advert_loading_placeholder exists, so a binding built
   * by bind never holds null here.
   */
  @NonNull
  public final LinearLayout advertLoadingPlaceholder;

  @Nullable
  public final TextView advertTitle;

  @Nullable
  public final AppBarLayout appBarLayout;

  @Nullable
  public final ComponentContainer badgeContainer;

  @Nullable
  public final TextView carType;

  @Nullable
  public final CollapsingToolbarLayout collapsingToolbar;

  @Nullable
  public final ComponentContainer composableContactSellerContainer;

  @Nullable
  public final View descriptionDivider;

  @Nullable
  public final TextView descriptionText;

  @Nullable
  public final TextView descriptionTitle;

  @Nullable
  public final ComponentContainer detailsContainer;

  @Nullable
  public final RecyclerView financeDisclaimerTextRecyclerView;

  @Nullable
  public final FinanceThisVehicleView financeThisVehicleView;

  @Nullable
  public final AdvertImageGallery fpaAdvertGallery;

  @Nullable
  public final ComponentContainer fpaBatteryPerformanceContainer;

  @Nullable
  public final ComponentContainer fpaComposableGallery;

  @Nullable
  public final ComponentContainer fpaDisclaimerContainer;

  /**
   * Required like advertLoaded and advertLoadingPlaceholder; bind checks it only after the
   * optional gallery and disclaimer lookups.
   */
  @NonNull
  public final LinearLayout fpaFailed;

  @Nullable
  public final ComponentContainer fpaManufacturerApprovedContainer;

  /**
   * Required. Its lookup is the last of the four checks, so it is reported as missing only when
   * the other three required views were found.
   */
  @NonNull
  public final NextAndPreviousBar fpaNextAndPreviousBar;

  @Nullable
  public final ComponentContainer fpaSpecsAndCostsContainer;

  @Nullable
  public final VehicleCheckPanel fpaVehicleCheckPanel;

  /**
   * Null in variants without this scroll view, so any scrolling code must handle its absence.
   */
  @Nullable
  public final NestedScrollView fullPageAdvertScrollView;

  @Nullable
  public final View infoBarDivider;

  @Nullable
  public final RecyclerView keyFactsRecyclerView;

  @Nullable
  public final ComponentContainer overviewSection;

  @Nullable
  public final FrameLayout partExView;

  @Nullable
  public final ComponentContainer priceBreakdown;

  @Nullable
  public final RecyclerView recyclerDetails;

  @Nullable
  public final TextView subtitle;

  @Nullable
  public final TextView txtDetailsTitle;

  @Nullable
  public final WriteOffBar viewWriteOffBar;

  public FragmentFullPageAdvertBinding(@NonNull RelativeLayout rootView,
      @Nullable FpaAboutThisSellerBinding aboutThisSellerView, @NonNull View advertLoaded,
      @NonNull LinearLayout advertLoadingPlaceholder, @Nullable TextView advertTitle,
      @Nullable AppBarLayout appBarLayout, @Nullable ComponentContainer badgeContainer,
      @Nullable TextView carType, @Nullable CollapsingToolbarLayout collapsingToolbar,
      @Nullable ComponentContainer composableContactSellerContainer,
      @Nullable View descriptionDivider, @Nullable TextView descriptionText,
      @Nullable TextView descriptionTitle, @Nullable ComponentContainer detailsContainer,
      @Nullable RecyclerView financeDisclaimerTextRecyclerView,
      @Nullable FinanceThisVehicleView financeThisVehicleView,
      @Nullable AdvertImageGallery fpaAdvertGallery,
      @Nullable ComponentContainer fpaBatteryPerformanceContainer,
      @Nullable ComponentContainer fpaComposableGallery,
      @Nullable ComponentContainer fpaDisclaimerContainer, @NonNull LinearLayout fpaFailed,
      @Nullable ComponentContainer fpaManufacturerApprovedContainer,
      @NonNull NextAndPreviousBar fpaNextAndPreviousBar,
      @Nullable ComponentContainer fpaSpecsAndCostsContainer,
      @Nullable VehicleCheckPanel fpaVehicleCheckPanel,
      @Nullable NestedScrollView fullPageAdvertScrollView, @Nullable View infoBarDivider,
      @Nullable RecyclerView keyFactsRecyclerView, @Nullable ComponentContainer overviewSection,
      @Nullable FrameLayout partExView, @Nullable ComponentContainer priceBreakdown,
      @Nullable RecyclerView recyclerDetails, @Nullable TextView subtitle,
      @Nullable TextView txtDetailsTitle, @Nullable WriteOffBar viewWriteOffBar) {
    this.rootView = rootView;
    this.aboutThisSellerView = aboutThisSellerView;
    this.advertLoaded = advertLoaded;
    this.advertLoadingPlaceholder = advertLoadingPlaceholder;
    this.advertTitle = advertTitle;
    this.appBarLayout = appBarLayout;
    this.badgeContainer = badgeContainer;
    this.carType = carType;
    this.collapsingToolbar = collapsingToolbar;
    this.composableContactSellerContainer = composableContactSellerContainer;
    this.descriptionDivider = descriptionDivider;
    this.descriptionText = descriptionText;
    this.descriptionTitle = descriptionTitle;
    this.detailsContainer = detailsContainer;
    this.financeDisclaimerTextRecyclerView = financeDisclaimerTextRecyclerView;
    this.financeThisVehicleView = financeThisVehicleView;
    this.fpaAdvertGallery = fpaAdvertGallery;
    this.fpaBatteryPerformanceContainer = fpaBatteryPerformanceContainer;
    this.fpaComposableGallery = fpaComposableGallery;
    this.fpaDisclaimerContainer = fpaDisclaimerContainer;
    this.fpaFailed = fpaFailed;
    this.fpaManufacturerApprovedContainer = fpaManufacturerApprovedContainer;
    this.fpaNextAndPreviousBar = fpaNextAndPreviousBar;
    this.fpaSpecsAndCostsContainer = fpaSpecsAndCostsContainer;
    this.fpaVehicleCheckPanel = fpaVehicleCheckPanel;
    this.fullPageAdvertScrollView = fullPageAdvertScrollView;
    this.infoBarDivider = infoBarDivider;
    this.keyFactsRecyclerView = keyFactsRecyclerView;
    this.overviewSection = overviewSection;
    this.partExView = partExView;
    this.priceBreakdown = priceBreakdown;
    this.recyclerDetails = recyclerDetails;
    this.subtitle = subtitle;
    this.txtDetailsTitle = txtDetailsTitle;
    this.viewWriteOffBar = viewWriteOffBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullPageAdvertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullPageAdvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and parent only supplies layout params. With
    // attachToParent true, the addView call by hand needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_full_page_advert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullPageAdvertBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id holds its resource id.
    // Views not present in every layout variant are optional and may be null.
    int id;
    missingId: {
      // Optional lookups pass the id directly instead of through id. This leaves id unchanged, so
      // a later break still reports the required view that was actually missing.
      View aboutThisSellerView = ViewBindings.findChildViewById(rootView, R.id.aboutThisSellerView);
      FpaAboutThisSellerBinding binding_aboutThisSellerView;
      if (aboutThisSellerView != null) {
        // Only a view that was found is wrapped, so the nested bind is never called with null.
        binding_aboutThisSellerView = FpaAboutThisSellerBinding.bind(aboutThisSellerView);
      } else {
        // Keeps the field null rather than failing, matching its @Nullable declaration.
        binding_aboutThisSellerView = null;
      }

      // Setting id before the lookup is what makes the exception name correct: if advert_loaded is
      // absent, the break happens with id equal to R.id.advert_loaded.
      id = R.id.advert_loaded;
      View advertLoaded = ViewBindings.findChildViewById(rootView, id);
      if (advertLoaded == null) {
        break missingId;
      }

      id = R.id.advert_loading_placeholder;
      LinearLayout advertLoadingPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (advertLoadingPlaceholder == null) {
        break missingId;
      }

      // Every lookup from here until fpa_failed is optional; a null result is kept and passed to
      // the constructor instead of stopping the bind.
      TextView advertTitle = ViewBindings.findChildViewById(rootView, R.id.advert_title);

      // findChildViewById is generic, so each assignment casts the found view to the declared
      // type. A view of another class under that id fails with a ClassCastException instead of
      // giving null.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, R.id.app_bar_layout);

      ComponentContainer badgeContainer = ViewBindings.findChildViewById(rootView, R.id.badgeContainer);

      TextView carType = ViewBindings.findChildViewById(rootView, R.id.carType);

      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, R.id.collapsing_toolbar);

      ComponentContainer composableContactSellerContainer = ViewBindings.findChildViewById(rootView, R.id.composableContactSellerContainer);

      View descriptionDivider = ViewBindings.findChildViewById(rootView, R.id.descriptionDivider);

      TextView descriptionText = ViewBindings.findChildViewById(rootView, R.id.descriptionText);

      TextView descriptionTitle = ViewBindings.findChildViewById(rootView, R.id.descriptionTitle);

      ComponentContainer detailsContainer = ViewBindings.findChildViewById(rootView, R.id.detailsContainer);

      RecyclerView financeDisclaimerTextRecyclerView = ViewBindings.findChildViewById(rootView, R.id.financeDisclaimerTextRecyclerView);

      FinanceThisVehicleView financeThisVehicleView = ViewBindings.findChildViewById(rootView, R.id.financeThisVehicleView);

      AdvertImageGallery fpaAdvertGallery = ViewBindings.findChildViewById(rootView, R.id.fpa_advert_gallery);

      ComponentContainer fpaBatteryPerformanceContainer = ViewBindings.findChildViewById(rootView, R.id.fpaBatteryPerformanceContainer);

      ComponentContainer fpaComposableGallery = ViewBindings.findChildViewById(rootView, R.id.fpa_composable_gallery);

      ComponentContainer fpaDisclaimerContainer = ViewBindings.findChildViewById(rootView, R.id.fpaDisclaimerContainer);

      // Example: if advert_loaded and advert_loading_placeholder exist but fpa_failed does not, id
      // was last set here. The message then reports fpa_failed, even though many optional lookups
      // ran in between.
      id = R.id.fpa_failed;
      LinearLayout fpaFailed = ViewBindings.findChildViewById(rootView, id);
      if (fpaFailed == null) {
        break missingId;
      }

      ComponentContainer fpaManufacturerApprovedContainer = ViewBindings.findChildViewById(rootView, R.id.fpaManufacturerApprovedContainer);

      // Last required check; once it passes, nothing else in the block breaks out.
      id = R.id.fpaNextAndPreviousBar;
      NextAndPreviousBar fpaNextAndPreviousBar = ViewBindings.findChildViewById(rootView, id);
      if (fpaNextAndPreviousBar == null) {
        break missingId;
      }

      // The remaining lookups are all optional, and none of them touch id.
      ComponentContainer fpaSpecsAndCostsContainer = ViewBindings.findChildViewById(rootView, R.id.fpaSpecsAndCostsContainer);

      VehicleCheckPanel fpaVehicleCheckPanel = ViewBindings.findChildViewById(rootView, R.id.fpaVehicleCheckPanel);

      NestedScrollView fullPageAdvertScrollView = ViewBindings.findChildViewById(rootView, R.id.fullPageAdvertScrollView);

      View infoBarDivider = ViewBindings.findChildViewById(rootView, R.id.infoBarDivider);

      RecyclerView keyFactsRecyclerView = ViewBindings.findChildViewById(rootView, R.id.keyFactsRecyclerView);

      ComponentContainer overviewSection = ViewBindings.findChildViewById(rootView, R.id.overviewSection);

      FrameLayout partExView = ViewBindings.findChildViewById(rootView, R.id.partExView);

      ComponentContainer priceBreakdown = ViewBindings.findChildViewById(rootView, R.id.price_breakdown);

      RecyclerView recyclerDetails = ViewBindings.findChildViewById(rootView, R.id.recyclerDetails);

      TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.subtitle);

      TextView txtDetailsTitle = ViewBindings.findChildViewById(rootView, R.id.txtDetailsTitle);

      WriteOffBar viewWriteOffBar = ViewBindings.findChildViewById(rootView, R.id.view_write_off_bar);

      // Arguments follow the constructor's parameter order, which is alphabetical by field name.
      // Swapping two views of the same type, such as two TextViews, would still compile, so
      // positions must be matched by hand.
      return new FragmentFullPageAdvertBinding((RelativeLayout) rootView, binding_aboutThisSellerView,
          advertLoaded, advertLoadingPlaceholder, advertTitle, appBarLayout, badgeContainer,
          carType, collapsingToolbar, composableContactSellerContainer, descriptionDivider,
          descriptionText, descriptionTitle, detailsContainer, financeDisclaimerTextRecyclerView,
          financeThisVehicleView, fpaAdvertGallery, fpaBatteryPerformanceContainer,
          fpaComposableGallery, fpaDisclaimerContainer, fpaFailed, fpaManufacturerApprovedContainer,
          fpaNextAndPreviousBar, fpaSpecsAndCostsContainer, fpaVehicleCheckPanel,
          fullPageAdvertScrollView, infoBarDivider, keyFactsRecyclerView, overviewSection,
          partExView, priceBreakdown, recyclerDetails, subtitle, txtDetailsTitle, viewWriteOffBar);
    }
    // The label missingId and this local variable share a name without conflict, because Java
    // keeps labels and variables in separate namespaces. getResourceName turns the integer id into
    // its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
