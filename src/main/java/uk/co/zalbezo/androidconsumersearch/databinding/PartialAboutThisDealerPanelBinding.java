/*
 * Binds the about-this-dealer panel layout, a ConstraintLayout root holding five plain views plus
 * two included sub-layouts whose own bindings are nested inside this one. bind looks children up
 * in a fixed order. For each included layout, it immediately hands the found root to that layout's
 * bind, so the nested bindings are built from the same view tree rather than inflated again. A
 * missing required child ends the process with a NullPointerException naming it.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;

public final class PartialAboutThisDealerPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Built by PartialAboutDealerCtasBinding.bind on the included root, so its own child fields may
   * still be null even though this field is not.
   */
  @NonNull
  public final PartialAboutDealerCtasBinding aboutDealerPanelActions;

  @NonNull
  public final TextView aboutDealerPanelAddress;

  @NonNull
  public final ContainedImageView aboutDealerPanelBannerImage;

  @NonNull
  public final TextView aboutDealerPanelDescription;

  @NonNull
  public final TextView aboutDealerPanelName;

  /**
   * Built by PartialAboutTheDealerReviewScoreBinding.bind, which throws for its own missing
   * children, so a section that is present but has an incomplete interior still fails the whole
   * bind.
   */
  @NonNull
  public final PartialAboutTheDealerReviewScoreBinding aboutDealerPanelReviewsSection;

  @NonNull
  public final TextView aboutDealerPanelTitle;

  public PartialAboutThisDealerPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartialAboutDealerCtasBinding aboutDealerPanelActions,
      @NonNull TextView aboutDealerPanelAddress,
      @NonNull ContainedImageView aboutDealerPanelBannerImage,
      @NonNull TextView aboutDealerPanelDescription, @NonNull TextView aboutDealerPanelName,
      @NonNull PartialAboutTheDealerReviewScoreBinding aboutDealerPanelReviewsSection,
      @NonNull TextView aboutDealerPanelTitle) {
    this.rootView = rootView;
    this.aboutDealerPanelActions = aboutDealerPanelActions;
    this.aboutDealerPanelAddress = aboutDealerPanelAddress;
    this.aboutDealerPanelBannerImage = aboutDealerPanelBannerImage;
    this.aboutDealerPanelDescription = aboutDealerPanelDescription;
    this.aboutDealerPanelName = aboutDealerPanelName;
    this.aboutDealerPanelReviewsSection = aboutDealerPanelReviewsSection;
    this.aboutDealerPanelTitle = aboutDealerPanelTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialAboutThisDealerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialAboutThisDealerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_about_this_dealer_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialAboutThisDealerPanelBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks decides which error is reported: the first absent id wins, so if both
    // the address and the title are missing, the message names the address.
    missingId: {
      id = R.id.aboutDealerPanelActions;
      View aboutDealerPanelActions = ViewBindings.findChildViewById(rootView, id);
      if (aboutDealerPanelActions == null) {
        break missingId;
      }
      // Binding the include here, before the remaining checks, means a wrong root type inside the
      // include fails with a ClassCastException even when later required views are also missing.
      PartialAboutDealerCtasBinding binding_aboutDealerPanelActions = PartialAboutDealerCtasBinding.bind(aboutDealerPanelActions);

      id = R.id.aboutDealerPanelAddress;
      TextView aboutDealerPanelAddress = ViewBindings.findChildViewById(rootView, id);
      if (aboutDealerPanelAddress == null) {
        break missingId;
      }

      id = R.id.aboutDealerPanelBannerImage;
      ContainedImageView aboutDealerPanelBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (aboutDealerPanelBannerImage == null) {
        break missingId;
      }

      id = R.id.aboutDealerPanelDescription;
      TextView aboutDealerPanelDescription = ViewBindings.findChildViewById(rootView, id);
      if (aboutDealerPanelDescription == null) {
        break missingId;
      }

      id = R.id.aboutDealerPanelName;
      TextView aboutDealerPanelName = ViewBindings.findChildViewById(rootView, id);
      if (aboutDealerPanelName == null) {
        break missingId;
      }

      id = R.id.aboutDealerPanelReviewsSection;
      View aboutDealerPanelReviewsSection = ViewBindings.findChildViewById(rootView, id);
      if (aboutDealerPanelReviewsSection == null) {
        break missingId;
      }
      // A missing view inside the reviews section makes this nested call throw with the inner
      // view's id, so the outer block's remaining checks, including the title, are skipped.
      PartialAboutTheDealerReviewScoreBinding binding_aboutDealerPanelReviewsSection = PartialAboutTheDealerReviewScoreBinding.bind(aboutDealerPanelReviewsSection);

      id = R.id.aboutDealerPanelTitle;
      TextView aboutDealerPanelTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutDealerPanelTitle == null) {
        break missingId;
      }

      return new PartialAboutThisDealerPanelBinding((ConstraintLayout) rootView,
          binding_aboutDealerPanelActions, aboutDealerPanelAddress, aboutDealerPanelBannerImage,
          aboutDealerPanelDescription, aboutDealerPanelName, binding_aboutDealerPanelReviewsSection,
          aboutDealerPanelTitle);
    }
    // id still holds the first failed lookup; getResourceName resolves it to its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
