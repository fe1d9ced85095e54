/*
 * Gives typed access to the views of the partial_dealer_card layout. inflate creates the view tree
 * and passes its root to bind, which looks up each required child by id and throws a
 * NullPointerException naming the first one absent. A returned binding holds final references to
 * every view, so callers reach the card's name, distance, rating, banner image and get-car button
 * through fields instead of repeated lookups. The root must be a ConstraintLayout, and it is
 * stored twice, as rootView and as dealerCard.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.design.views.ATButton;

public final class PartialDealerCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout dealerCard;

  @NonNull
  public final ContainedImageView dealerCardBannerImage;

  @NonNull
  public final TextView dealerCardDealerName;

  @NonNull
  public final TextView dealerCardDistance;

  @NonNull
  public final ATButton dealerCardGetCarButton;

  @NonNull
  public final RatingBar dealerCardRatingBar;

  @NonNull
  public final TextView dealerCardRatingText;

  @NonNull
  public final TextView pickADealer;

  @NonNull
  public final TextView pickADealerDescription;

  @NonNull
  public final TextView reviews;

  /**
   * Arguments are matched by position and six of them are TextViews, so swapping two in a call
   * still compiles but wires the wrong views.
   */
  public PartialDealerCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout dealerCard,
      @NonNull ContainedImageView dealerCardBannerImage, @NonNull TextView dealerCardDealerName,
      @NonNull TextView dealerCardDistance, @NonNull ATButton dealerCardGetCarButton,
      @NonNull RatingBar dealerCardRatingBar, @NonNull TextView dealerCardRatingText,
      @NonNull TextView pickADealer, @NonNull TextView pickADealerDescription,
      @NonNull TextView reviews) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.dealerCard = dealerCard;
    this.dealerCardBannerImage = dealerCardBannerImage;
    this.dealerCardDealerName = dealerCardDealerName;
    this.dealerCardDistance = dealerCardDistance;
    this.dealerCardGetCarButton = dealerCardGetCarButton;
    this.dealerCardRatingBar = dealerCardRatingBar;
    this.dealerCardRatingText = dealerCardRatingText;
    this.pickADealer = pickADealer;
    this.pickADealerDescription = pickADealerDescription;
    this.reviews = reviews;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialDealerCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialDealerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // that parent without adding it. The addView below does the attaching when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.partial_dealer_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialDealerCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the view that was
    // not found. For example, if dealer_card_rating_bar is absent, the earlier checks pass, the
    // break happens with id set to R.id.dealer_card_rating_bar, and the views after it are never
    // searched.
    missingId: {
      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The root's own view is taken by casting rather than by a child lookup; a root that is not
      // a ConstraintLayout throws ClassCastException here instead of the missing-view error.
      ConstraintLayout dealerCard = (ConstraintLayout) rootView;

      id = R.id.dealer_card_banner_image;
      ContainedImageView dealerCardBannerImage = ViewBindings.findChildViewById(rootView, id);
      if (dealerCardBannerImage == null) {
        break missingId;
      }

      id = R.id.dealer_card_dealer_name;
      TextView dealerCardDealerName = ViewBindings.findChildViewById(rootView, id);
      if (dealerCardDealerName == null) {
        break missingId;
      }

      id = R.id.dealer_card_distance;
      TextView dealerCardDistance = ViewBindings.findChildViewById(rootView, id);
      if (dealerCardDistance == null) {
        break missingId;
      }

      id = R.id.dealer_card_get_car_button;
      ATButton dealerCardGetCarButton = ViewBindings.findChildViewById(rootView, id);
      if (dealerCardGetCarButton == null) {
        break missingId;
      }

      id = R.id.dealer_card_rating_bar;
      RatingBar dealerCardRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (dealerCardRatingBar == null) {
        break missingId;
      }

      id = R.id.dealer_card_rating_text;
      TextView dealerCardRatingText = ViewBindings.findChildViewById(rootView, id);
      if (dealerCardRatingText == null) {
        break missingId;
      }

      id = R.id.pick_a_dealer;
      TextView pickADealer = ViewBindings.findChildViewById(rootView, id);
      if (pickADealer == null) {
        break missingId;
      }

      id = R.id.pick_a_dealer_description;
      TextView pickADealerDescription = ViewBindings.findChildViewById(rootView, id);
      if (pickADealerDescription == null) {
        break missingId;
      }

      id = R.id.reviews;
      TextView reviews = ViewBindings.findChildViewById(rootView, id);
      if (reviews == null) {
        break missingId;
      }

      return new PartialDealerCardBinding((ConstraintLayout) rootView, constraintLayout, dealerCard,
          dealerCardBannerImage, dealerCardDealerName, dealerCardDistance,
          dealerCardGetCarButton, dealerCardRatingBar, dealerCardRatingText, pickADealer,
          pickADealerDescription, reviews);
    }
    // Reached only through a break; the resource name turns the numeric id into readable text for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
