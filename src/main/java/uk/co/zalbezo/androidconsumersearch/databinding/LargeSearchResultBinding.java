/*
 * Binds the large_search_result layout to typed view references. inflate builds the view tree and
 * hands its root to bind. bind looks up 23 required descendants by id, wraps the media overlay
 * child in its own LargeSearchResultMediaOverlayBinding, and passes everything to the constructor.
 * The resulting object only stores references: callers fill and show the card through the public
 * fields and reach the top view through getRoot. If any required view is absent, bind throws
 * instead of returning a partly filled binding.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.design.views.ATFlowContainer;

/**
 * Holds one reference for the root and one for each required view of the result card. Every field
 * is final and set once in the constructor, so a binding describes the single view tree it was
 * built from for its whole life.
 */
public final class LargeSearchResultBinding implements ViewBinding {
  /**
   * Top of the tree. bind casts the passed view to LinearLayoutCompat, so the layout's outermost
   * element must be of that type.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView largeResultAdditionalListingTitle;

  @NonNull
  public final AppCompatTextView largeResultAttentionGrabber;

  @NonNull
  public final ATFlowContainer largeResultBadgeFlow;

  @NonNull
  public final ContainedImageView largeResultBottomThumbnail;

  @NonNull
  public final CardView largeResultCard;

  @NonNull
  public final ConstraintLayout largeResultContainer;

  @NonNull
  public final AppCompatTextView largeResultFinanceDisclaimer;

  @NonNull
  public final Group largeResultFinanceGroup;

  @NonNull
  public final ATFlowContainer largeResultKeyFactFlowLayout;

  @NonNull
  public final AppCompatTextView largeResultLeasingDescription;

  @NonNull
  public final ContainedImageView largeResultMainImage;

  /**
   * A nested binding rather than a view. The overlay's root and its six children are reached
   * through it, for example largeResultMediaOverlay.getRoot() or
   * largeResultMediaOverlay.imageCount.
   */
  @NonNull
  public final LargeSearchResultMediaOverlayBinding largeResultMediaOverlay;

  @NonNull
  public final AppCompatTextView largeResultMonthlyPrice;

  @NonNull
  public final AppCompatTextView largeResultMonthlyType;

  @NonNull
  public final AppCompatTextView largeResultPrice;

  @NonNull
  public final View largeResultPriceDivider;

  @NonNull
  public final AppCompatTextView largeResultPriceSubtitle;

  @NonNull
  public final AppCompatTextView largeResultRRPPrice;

  @NonNull
  public final LinearLayoutCompat largeResultSaveContainer;

  @NonNull
  public final AppCompatImageView largeResultSaveIcon;

  @NonNull
  public final AppCompatTextView largeResultSaveText;

  @NonNull
  public final ContainedImageView largeResultTopThumbnail;

  @NonNull
  public final AppCompatTextView largeResultVehicleTitle;

  /**
   * Only stores the given references and performs no lookups or checks. Code calling it directly
   * must pass views from the same tree itself, whereas bind takes them all from one root.
   */
  public LargeSearchResultBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView largeResultAdditionalListingTitle,
      @NonNull AppCompatTextView largeResultAttentionGrabber,
      @NonNull ATFlowContainer largeResultBadgeFlow,
      @NonNull ContainedImageView largeResultBottomThumbnail, @NonNull CardView largeResultCard,
      @NonNull ConstraintLayout largeResultContainer,
      @NonNull AppCompatTextView largeResultFinanceDisclaimer,
      @NonNull Group largeResultFinanceGroup,
      @NonNull ATFlowContainer largeResultKeyFactFlowLayout,
      @NonNull AppCompatTextView largeResultLeasingDescription,
      @NonNull ContainedImageView largeResultMainImage,
      @NonNull LargeSearchResultMediaOverlayBinding largeResultMediaOverlay,
      @NonNull AppCompatTextView largeResultMonthlyPrice,
      @NonNull AppCompatTextView largeResultMonthlyType,
      @NonNull AppCompatTextView largeResultPrice, @NonNull View largeResultPriceDivider,
      @NonNull AppCompatTextView largeResultPriceSubtitle,
      @NonNull AppCompatTextView largeResultRRPPrice,
      @NonNull LinearLayoutCompat largeResultSaveContainer,
      @NonNull AppCompatImageView largeResultSaveIcon,
      @NonNull AppCompatTextView largeResultSaveText,
      @NonNull ContainedImageView largeResultTopThumbnail,
      @NonNull AppCompatTextView largeResultVehicleTitle) {
    this.rootView = rootView;
    this.largeResultAdditionalListingTitle = largeResultAdditionalListingTitle;
    this.largeResultAttentionGrabber = largeResultAttentionGrabber;
    this.largeResultBadgeFlow = largeResultBadgeFlow;
    this.largeResultBottomThumbnail = largeResultBottomThumbnail;
    this.largeResultCard = largeResultCard;
    this.largeResultContainer = largeResultContainer;
    this.largeResultFinanceDisclaimer = largeResultFinanceDisclaimer;
    this.largeResultFinanceGroup = largeResultFinanceGroup;
    this.largeResultKeyFactFlowLayout = largeResultKeyFactFlowLayout;
    this.largeResultLeasingDescription = largeResultLeasingDescription;
    this.largeResultMainImage = largeResultMainImage;
    this.largeResultMediaOverlay = largeResultMediaOverlay;
    this.largeResultMonthlyPrice = largeResultMonthlyPrice;
    this.largeResultMonthlyType = largeResultMonthlyType;
    this.largeResultPrice = largeResultPrice;
    this.largeResultPriceDivider = largeResultPriceDivider;
    this.largeResultPriceSubtitle = largeResultPriceSubtitle;
    this.largeResultRRPPrice = largeResultRRPPrice;
    this.largeResultSaveContainer = largeResultSaveContainer;
    this.largeResultSaveIcon = largeResultSaveIcon;
    this.largeResultSaveText = largeResultSaveText;
    this.largeResultTopThumbnail = largeResultTopThumbnail;
    this.largeResultVehicleTitle = largeResultVehicleTitle;
  }

  /**
   * Returns the same object as the rootView field, typed as LinearLayoutCompat so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root detached, so the parent supplies no layout params.
   * The caller adds the root to a hierarchy later.
   */
  @NonNull
  public static LargeSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LargeSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. LayoutInflater uses the parent only to create layout
    // params, so the returned View is the layout's own root, never the parent.
    View root = inflater.inflate(R.layout.large_search_result, parent, false);
    // Attaching is done by hand after inflation, so the binding's root is the child that was just
    // added. With attachToParent true the parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LargeSearchResultBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id of the
    // lookup that failed.
    int id;
    // Each break leaves this block at the first missing view, and the lookups run in a fixed
    // order. If both largeResultCard and largeResultPrice were absent, the message would name
    // largeResultCard because it is searched earlier.
    missingId: {
      id = R.id.largeResultAdditionalListingTitle;
      // findChildViewById searches the views below rootView. A null result means the layout has no
      // descendant with that id, or that the generic result was assigned to the wrong expected
      // type.
      AppCompatTextView largeResultAdditionalListingTitle = ViewBindings.findChildViewById(rootView, id);
      if (largeResultAdditionalListingTitle == null) {
        break missingId;
      }

      id = R.id.largeResultAttentionGrabber;
      AppCompatTextView largeResultAttentionGrabber = ViewBindings.findChildViewById(rootView, id);
      if (largeResultAttentionGrabber == null) {
        break missingId;
      }

      id = R.id.largeResultBadgeFlow;
      ATFlowContainer largeResultBadgeFlow = ViewBindings.findChildViewById(rootView, id);
      if (largeResultBadgeFlow == null) {
        break missingId;
      }

      id = R.id.largeResultBottomThumbnail;
      ContainedImageView largeResultBottomThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (largeResultBottomThumbnail == null) {
        break missingId;
      }

      id = R.id.largeResultCard;
      CardView largeResultCard = ViewBindings.findChildViewById(rootView, id);
      if (largeResultCard == null) {
        break missingId;
      }

      id = R.id.largeResultContainer;
      ConstraintLayout largeResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (largeResultContainer == null) {
        break missingId;
      }

      id = R.id.largeResultFinanceDisclaimer;
      AppCompatTextView largeResultFinanceDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (largeResultFinanceDisclaimer == null) {
        break missingId;
      }

      id = R.id.largeResultFinanceGroup;
      Group largeResultFinanceGroup = ViewBindings.findChildViewById(rootView, id);
      if (largeResultFinanceGroup == null) {
        break missingId;
      }

      id = R.id.largeResultKeyFactFlowLayout;
      ATFlowContainer largeResultKeyFactFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (largeResultKeyFactFlowLayout == null) {
        break missingId;
      }

      id = R.id.largeResultLeasingDescription;
      AppCompatTextView largeResultLeasingDescription = ViewBindings.findChildViewById(rootView, id);
      if (largeResultLeasingDescription == null) {
        break missingId;
      }

      id = R.id.largeResultMainImage;
      ContainedImageView largeResultMainImage = ViewBindings.findChildViewById(rootView, id);
      if (largeResultMainImage == null) {
        break missingId;
      }

      id = R.id.largeResultMediaOverlay;
      // Looked up as a plain View because its children are bound separately just below.
      View largeResultMediaOverlay = ViewBindings.findChildViewById(rootView, id);
      if (largeResultMediaOverlay == null) {
        break missingId;
      }
      // The overlay is bound before the remaining lookups. If it has a missing child, or a root
      // that is not a LinearLayoutCompat, LargeSearchResultMediaOverlayBinding.bind throws here
      // and no later id is checked.
      LargeSearchResultMediaOverlayBinding binding_largeResultMediaOverlay = LargeSearchResultMediaOverlayBinding.bind(largeResultMediaOverlay);

      id = R.id.largeResultMonthlyPrice;
      AppCompatTextView largeResultMonthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (largeResultMonthlyPrice == null) {
        break missingId;
      }

      id = R.id.largeResultMonthlyType;
      AppCompatTextView largeResultMonthlyType = ViewBindings.findChildViewById(rootView, id);
      if (largeResultMonthlyType == null) {
        break missingId;
      }

      id = R.id.largeResultPrice;
      AppCompatTextView largeResultPrice = ViewBindings.findChildViewById(rootView, id);
      if (largeResultPrice == null) {
        break missingId;
      }

      id = R.id.largeResultPriceDivider;
      View largeResultPriceDivider = ViewBindings.findChildViewById(rootView, id);
      if (largeResultPriceDivider == null) {
        break missingId;
      }

      id = R.id.largeResultPriceSubtitle;
      AppCompatTextView largeResultPriceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (largeResultPriceSubtitle == null) {
        break missingId;
      }

      id = R.id.largeResultRRPPrice;
      AppCompatTextView largeResultRRPPrice = ViewBindings.findChildViewById(rootView, id);
      if (largeResultRRPPrice == null) {
        break missingId;
      }

      id = R.id.largeResultSaveContainer;
      LinearLayoutCompat largeResultSaveContainer = ViewBindings.findChildViewById(rootView, id);
      if (largeResultSaveContainer == null) {
        break missingId;
      }

      id = R.id.largeResultSaveIcon;
      AppCompatImageView largeResultSaveIcon = ViewBindings.findChildViewById(rootView, id);
      if (largeResultSaveIcon == null) {
        break missingId;
      }

      id = R.id.largeResultSaveText;
      AppCompatTextView largeResultSaveText = ViewBindings.findChildViewById(rootView, id);
      if (largeResultSaveText == null) {
        break missingId;
      }

      id = R.id.largeResultTopThumbnail;
      ContainedImageView largeResultTopThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (largeResultTopThumbnail == null) {
        break missingId;
      }

      id = R.id.largeResultVehicleTitle;
      AppCompatTextView largeResultVehicleTitle = ViewBindings.findChildViewById(rootView, id);
      if (largeResultVehicleTitle == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded. The cast of rootView happens here, after the
      // id checks, so a root of the wrong type fails with ClassCastException rather than the
      // missing-id message.
      return new LargeSearchResultBinding((LinearLayoutCompat) rootView,
          largeResultAdditionalListingTitle, largeResultAttentionGrabber, largeResultBadgeFlow,
          largeResultBottomThumbnail, largeResultCard, largeResultContainer,
          largeResultFinanceDisclaimer, largeResultFinanceGroup, largeResultKeyFactFlowLayout,
          largeResultLeasingDescription, largeResultMainImage, binding_largeResultMediaOverlay,
          largeResultMonthlyPrice, largeResultMonthlyType, largeResultPrice, largeResultPriceDivider,
          largeResultPriceSubtitle, largeResultRRPPrice, largeResultSaveContainer,
          largeResultSaveIcon, largeResultSaveText, largeResultTopThumbnail,
          largeResultVehicleTitle);
    }
    // Turns the numeric id kept from the failed lookup into its full resource name so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view surfaces as an exception at bind time rather than as a null field found
    // later while the card is being filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
