/*
 * Looks up the views of the R.layout.fpa_about_this_seller layout once and keeps each one in a
 * typed final field, so callers can use them without searching the tree again. The inflate
 * overloads inflate that layout and pass its root to bind. bind looks up every required id under
 * the root in a fixed order. It then either builds the binding through the constructor or throws
 * an exception naming the first id it could not find. getRoot returns the ConstraintLayout at the
 * top of the tree, which callers put on screen; every other field is a view below it.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.composable.views.ComponentContainer;
import uk.co.zalbezo.design.views.ATButton;
import uk.co.zalbezo.design.views.ATSignpost;

/**
 * Holds thirty-nine child views plus the root. All fields are final and set once, so each field
 * keeps pointing at the view found at bind time even if the tree is changed later.
 */
public final class FpaAboutThisSellerBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value getRoot returns. bind fills it by casting the view it
   * was given, so it is the same object the caller passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutThisSellerText;

  @NonNull
  public final FrameLayout contactSellerRoot;

  /**
   * A ConstraintLayout Barrier draws nothing itself. Views constrained to it follow whichever
   * referenced view reaches furthest in the barrier's direction. bind still requires it to be
   * present like any other view.
   */
  @NonNull
  public final Barrier ctaBarrier;

  @NonNull
  public final ContainedImageView dealerBanner;

  @NonNull
  public final TextView dealerReviewCount;

  @NonNull
  public final TextView dealerReviewDescription;

  @NonNull
  public final ImageView dealerReviewInfo;

  @NonNull
  public final TextView dealerReviewRating;

  @NonNull
  public final RatingBar dealerReviewStars;

  /**
   * A ConstraintLayout Group lets a caller set the visibility of every view it references with one
   * call. The Group reapplies its own visibility to those views, so setting one referenced view's
   * visibility directly can be overridden.
   */
  @NonNull
  public final Group dealerReviewsGroup;

  @NonNull
  public final Group emailSellerGroup;

  @NonNull
  public final ImageView emailSellerIcon;

  @NonNull
  public final ATButton emailSellerTabletButton;

  @NonNull
  public final TextView emailSellerText;

  @NonNull
  public final ComponentContainer fpaDealerCtasContainer;

  @NonNull
  public final ComponentContainer fpaDealerServicesContainer;

  @NonNull
  public final Group getDirectionsGroup;

  @NonNull
  public final ImageView getDirectionsIcon;

  @NonNull
  public final TextView getDirectionsText;

  @NonNull
  public final ATSignpost linkAboutThisDealer;

  @NonNull
  public final ATSignpost linkDealership;

  /**
   * Typed as a plain View, so bind accepts a view of any class under this id and only its absence
   * can make the lookup fail.
   */
  @NonNull
  public final View linkDealershipDivider;

  @NonNull
  public final Group linkDealershipGroup;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final Group locationMapGroup;

  @NonNull
  public final TextView locationMapText;

  @NonNull
  public final TextView privateSellerText;

  @NonNull
  public final TextView protectedNumberLearnMoreText;

  @NonNull
  public final Group protectedNumberTabletGroup;

  @NonNull
  public final TextView protectedNumberTextTablet;

  @NonNull
  public final TextView sellerNumberOne;

  @NonNull
  public final TextView sellerNumberTwo;

  @NonNull
  public final TextView sellerTypeLabel;

  @NonNull
  public final ComponentContainer tabletComposableContactSellerContainer;

  @NonNull
  public final LinearLayoutCompat tabletContactSellerContainer;

  @NonNull
  public final ATButton textSellerTabletButton;

  @NonNull
  public final Group visitWebsiteGroup;

  @NonNull
  public final ImageView visitWebsiteIcon;

  @NonNull
  public final TextView visitWebsiteText;

  /**
   * Stores each reference as given without checking it. bind calls this only after every lookup
   * has succeeded, which is how the NonNull contract holds. Calling it directly with views from
   * another tree leaves the binding pointing at those views.
   */
  public FpaAboutThisSellerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aboutThisSellerText, @NonNull FrameLayout contactSellerRoot,
      @NonNull Barrier ctaBarrier, @NonNull ContainedImageView dealerBanner,
      @NonNull TextView dealerReviewCount, @NonNull TextView dealerReviewDescription,
      @NonNull ImageView dealerReviewInfo, @NonNull TextView dealerReviewRating,
      @NonNull RatingBar dealerReviewStars, @NonNull Group dealerReviewsGroup,
      @NonNull Group emailSellerGroup, @NonNull ImageView emailSellerIcon,
      @NonNull ATButton emailSellerTabletButton, @NonNull TextView emailSellerText,
      @NonNull ComponentContainer fpaDealerCtasContainer,
      @NonNull ComponentContainer fpaDealerServicesContainer, @NonNull Group getDirectionsGroup,
      @NonNull ImageView getDirectionsIcon, @NonNull TextView getDirectionsText,
      @NonNull ATSignpost linkAboutThisDealer, @NonNull ATSignpost linkDealership,
      @NonNull View linkDealershipDivider, @NonNull Group linkDealershipGroup,
      @NonNull ImageView locationIcon, @NonNull Group locationMapGroup,
      @NonNull TextView locationMapText, @NonNull TextView privateSellerText,
      @NonNull TextView protectedNumberLearnMoreText, @NonNull Group protectedNumberTabletGroup,
      @NonNull TextView protectedNumberTextTablet, @NonNull TextView sellerNumberOne,
      @NonNull TextView sellerNumberTwo, @NonNull TextView sellerTypeLabel,
      @NonNull ComponentContainer tabletComposableContactSellerContainer,
      @NonNull LinearLayoutCompat tabletContactSellerContainer,
      @NonNull ATButton textSellerTabletButton, @NonNull Group visitWebsiteGroup,
      @NonNull ImageView visitWebsiteIcon, @NonNull TextView visitWebsiteText) {
    this.rootView = rootView;
    this.aboutThisSellerText = aboutThisSellerText;
    this.contactSellerRoot = contactSellerRoot;
    this.ctaBarrier = ctaBarrier;
    this.dealerBanner = dealerBanner;
    this.dealerReviewCount = dealerReviewCount;
    this.dealerReviewDescription = dealerReviewDescription;
    this.dealerReviewInfo = dealerReviewInfo;
    this.dealerReviewRating = dealerReviewRating;
    this.dealerReviewStars = dealerReviewStars;
    this.dealerReviewsGroup = dealerReviewsGroup;
    this.emailSellerGroup = emailSellerGroup;
    this.emailSellerIcon = emailSellerIcon;
    this.emailSellerTabletButton = emailSellerTabletButton;
    this.emailSellerText = emailSellerText;
    this.fpaDealerCtasContainer = fpaDealerCtasContainer;
    this.fpaDealerServicesContainer = fpaDealerServicesContainer;
    this.getDirectionsGroup = getDirectionsGroup;
    this.getDirectionsIcon = getDirectionsIcon;
    this.getDirectionsText = getDirectionsText;
    this.linkAboutThisDealer = linkAboutThisDealer;
    this.linkDealership = linkDealership;
    this.linkDealershipDivider = linkDealershipDivider;
    this.linkDealershipGroup = linkDealershipGroup;
    this.locationIcon = locationIcon;
    this.locationMapGroup = locationMapGroup;
    this.locationMapText = locationMapText;
    this.privateSellerText = privateSellerText;
    this.protectedNumberLearnMoreText = protectedNumberLearnMoreText;
    this.protectedNumberTabletGroup = protectedNumberTabletGroup;
    this.protectedNumberTextTablet = protectedNumberTextTablet;
    this.sellerNumberOne = sellerNumberOne;
    this.sellerNumberTwo = sellerNumberTwo;
    this.sellerTypeLabel = sellerTypeLabel;
    this.tabletComposableContactSellerContainer = tabletComposableContactSellerContainer;
    this.tabletContactSellerContainer = tabletContactSellerContainer;
    this.textSellerTabletButton = textSellerTabletButton;
    this.visitWebsiteGroup = visitWebsiteGroup;
    this.visitWebsiteIcon = visitWebsiteIcon;
    this.visitWebsiteText = visitWebsiteText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Meets the ViewBinding contract, with the return type narrowed to ConstraintLayout so callers
    // need no cast.
    return rootView;
  }

  @NonNull
  public static FpaAboutThisSellerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes of the root get no container to resolve
    // against and the root stays detached. The caller must then add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FpaAboutThisSellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while asking the inflater not to attach lets it build layout params for the
    // root from parent's type. The attach is then done by hand below, and only when requested.
    View root = inflater.inflate(R.layout.fpa_about_this_seller, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it. The
    // root is added before bind runs, so a missing id throws only after the root is already inside
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FpaAboutThisSellerBinding bind(@NonNull View rootView) {
    // Holds the id under lookup. Each step writes it before searching, so after a break it names
    // the first id that was not found.
    int id;
    // Labeled block: any failed lookup breaks out to the error path after the block. Only reaching
    // the end returns a binding, so a partly filled binding is never built.
    missingId: {
      // findChildViewById searches below rootView, and its result type comes from the local
      // variable. A view of the wrong class under this id therefore fails with ClassCastException
      // at this assignment, not with the missing-id error.
      id = R.id.aboutThisSellerText;
      TextView aboutThisSellerText = ViewBindings.findChildViewById(rootView, id);
      if (aboutThisSellerText == null) {
        // Stops at the first absent view and checks no later ids, so a layout missing several
        // views reports only the earliest one in this order.
        break missingId;
      }

      id = R.id.contactSellerRoot;
      FrameLayout contactSellerRoot = ViewBindings.findChildViewById(rootView, id);
      if (contactSellerRoot == null) {
        break missingId;
      }

      id = R.id.ctaBarrier;
      Barrier ctaBarrier = ViewBindings.findChildViewById(rootView, id);
      if (ctaBarrier == null) {
        break missingId;
      }

      // Worked case: if dealerBanner and visitWebsiteText are both absent, the break happens here
      // with id still equal to R.id.dealerBanner. The message then names only dealerBanner.
      id = R.id.dealerBanner;
      ContainedImageView dealerBanner = ViewBindings.findChildViewById(rootView, id);
      if (dealerBanner == null) {
        break missingId;
      }

      id = R.id.dealerReviewCount;
      TextView dealerReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (dealerReviewCount == null) {
        break missingId;
      }

      id = R.id.dealerReviewDescription;
      TextView dealerReviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (dealerReviewDescription == null) {
        break missingId;
      }

      id = R.id.dealerReviewInfo;
      ImageView dealerReviewInfo = ViewBindings.findChildViewById(rootView, id);
      if (dealerReviewInfo == null) {
        break missingId;
      }

      id = R.id.dealerReviewRating;
      TextView dealerReviewRating = ViewBindings.findChildViewById(rootView, id);
      if (dealerReviewRating == null) {
        break missingId;
      }

      id = R.id.dealerReviewStars;
      RatingBar dealerReviewStars = ViewBindings.findChildViewById(rootView, id);
      if (dealerReviewStars == null) {
        break missingId;
      }

      // Group helpers are looked up like ordinary views and must be present even though they draw
      // nothing.
      id = R.id.dealerReviewsGroup;
      Group dealerReviewsGroup = ViewBindings.findChildViewById(rootView, id);
      if (dealerReviewsGroup == null) {
        break missingId;
      }

      id = R.id.emailSellerGroup;
      Group emailSellerGroup = ViewBindings.findChildViewById(rootView, id);
      if (emailSellerGroup == null) {
        break missingId;
      }

      id = R.id.emailSellerIcon;
      ImageView emailSellerIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailSellerIcon == null) {
        break missingId;
      }

      id = R.id.emailSellerTabletButton;
      ATButton emailSellerTabletButton = ViewBindings.findChildViewById(rootView, id);
      if (emailSellerTabletButton == null) {
        break missingId;
      }

      id = R.id.emailSellerText;
      TextView emailSellerText = ViewBindings.findChildViewById(rootView, id);
      if (emailSellerText == null) {
        break missingId;
      }

      id = R.id.fpaDealerCtasContainer;
      ComponentContainer fpaDealerCtasContainer = ViewBindings.findChildViewById(rootView, id);
      if (fpaDealerCtasContainer == null) {
        break missingId;
      }

      id = R.id.fpaDealerServicesContainer;
      ComponentContainer fpaDealerServicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (fpaDealerServicesContainer == null) {
        break missingId;
      }

      id = R.id.getDirectionsGroup;
      Group getDirectionsGroup = ViewBindings.findChildViewById(rootView, id);
      if (getDirectionsGroup == null) {
        break missingId;
      }

      id = R.id.getDirectionsIcon;
      ImageView getDirectionsIcon = ViewBindings.findChildViewById(rootView, id);
      if (getDirectionsIcon == null) {
        break missingId;
      }

      id = R.id.getDirectionsText;
      TextView getDirectionsText = ViewBindings.findChildViewById(rootView, id);
      if (getDirectionsText == null) {
        break missingId;
      }

      id = R.id.linkAboutThisDealer;
      ATSignpost linkAboutThisDealer = ViewBindings.findChildViewById(rootView, id);
      if (linkAboutThisDealer == null) {
        break missingId;
      }

      id = R.id.linkDealership;
      ATSignpost linkDealership = ViewBindings.findChildViewById(rootView, id);
      if (linkDealership == null) {
        break missingId;
      }

      id = R.id.linkDealershipDivider;
      View linkDealershipDivider = ViewBindings.findChildViewById(rootView, id);
      if (linkDealershipDivider == null) {
        break missingId;
      }

      id = R.id.linkDealershipGroup;
      Group linkDealershipGroup = ViewBindings.findChildViewById(rootView, id);
      if (linkDealershipGroup == null) {
        break missingId;
      }

      id = R.id.locationIcon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.locationMapGroup;
      Group locationMapGroup = ViewBindings.findChildViewById(rootView, id);
      if (locationMapGroup == null) {
        break missingId;
      }

      id = R.id.locationMapText;
      TextView locationMapText = ViewBindings.findChildViewById(rootView, id);
      if (locationMapText == null) {
        break missingId;
      }

      id = R.id.privateSellerText;
      TextView privateSellerText = ViewBindings.findChildViewById(rootView, id);
      if (privateSellerText == null) {
        break missingId;
      }

      id = R.id.protectedNumberLearnMoreText;
      TextView protectedNumberLearnMoreText = ViewBindings.findChildViewById(rootView, id);
      if (protectedNumberLearnMoreText == null) {
        break missingId;
      }

      id = R.id.protectedNumberTabletGroup;
      Group protectedNumberTabletGroup = ViewBindings.findChildViewById(rootView, id);
      if (protectedNumberTabletGroup == null) {
        break missingId;
      }

      id = R.id.protectedNumberTextTablet;
      TextView protectedNumberTextTablet = ViewBindings.findChildViewById(rootView, id);
      if (protectedNumberTextTablet == null) {
        break missingId;
      }

      id = R.id.sellerNumberOne;
      TextView sellerNumberOne = ViewBindings.findChildViewById(rootView, id);
      if (sellerNumberOne == null) {
        break missingId;
      }

      id = R.id.sellerNumberTwo;
      TextView sellerNumberTwo = ViewBindings.findChildViewById(rootView, id);
      if (sellerNumberTwo == null) {
        break missingId;
      }

      id = R.id.sellerTypeLabel;
      TextView sellerTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (sellerTypeLabel == null) {
        break missingId;
      }

      // Lookups run in field order, which is alphabetical by name, and that order decides which id
      // an error reports when several are absent.
      id = R.id.tabletComposableContactSellerContainer;
      ComponentContainer tabletComposableContactSellerContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabletComposableContactSellerContainer == null) {
        break missingId;
      }

      id = R.id.tabletContactSellerContainer;
      LinearLayoutCompat tabletContactSellerContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabletContactSellerContainer == null) {
        break missingId;
      }

      id = R.id.textSellerTabletButton;
      ATButton textSellerTabletButton = ViewBindings.findChildViewById(rootView, id);
      if (textSellerTabletButton == null) {
        break missingId;
      }

      id = R.id.visitWebsiteGroup;
      Group visitWebsiteGroup = ViewBindings.findChildViewById(rootView, id);
      if (visitWebsiteGroup == null) {
        break missingId;
      }

      id = R.id.visitWebsiteIcon;
      ImageView visitWebsiteIcon = ViewBindings.findChildViewById(rootView, id);
      if (visitWebsiteIcon == null) {
        break missingId;
      }

      // Last required view. Passing this check means all thirty-nine lookups succeeded.
      id = R.id.visitWebsiteText;
      TextView visitWebsiteText = ViewBindings.findChildViewById(rootView, id);
      if (visitWebsiteText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout. The root is
      // never looked up by id, so the missing-id path does not cover it.
      return new FpaAboutThisSellerBinding((ConstraintLayout) rootView, aboutThisSellerText,
          contactSellerRoot, ctaBarrier, dealerBanner, dealerReviewCount, dealerReviewDescription,
          dealerReviewInfo, dealerReviewRating, dealerReviewStars, dealerReviewsGroup,
          emailSellerGroup, emailSellerIcon, emailSellerTabletButton, emailSellerText,
          fpaDealerCtasContainer, fpaDealerServicesContainer, getDirectionsGroup, getDirectionsIcon,
          getDirectionsText, linkAboutThisDealer, linkDealership, linkDealershipDivider,
          linkDealershipGroup, locationIcon, locationMapGroup, locationMapText, privateSellerText,
          protectedNumberLearnMoreText, protectedNumberTabletGroup, protectedNumberTextTablet,
          sellerNumberOne, sellerNumberTwo, sellerTypeLabel, tabletComposableContactSellerContainer,
          tabletContactSellerContainer, textSellerTabletButton, visitWebsiteGroup, visitWebsiteIcon,
          visitWebsiteText);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns that
    // id into a readable package:type/entry name, and throws Resources.NotFoundException instead
    // if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown even though nothing was dereferenced, so callers that want to
    // handle a missing view must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
