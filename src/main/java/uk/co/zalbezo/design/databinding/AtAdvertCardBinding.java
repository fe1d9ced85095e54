/*
 * View binding for the advert card layout: a CardView root plus typed references to its
 * attention-grabber, bullet points, image, price indicator, title and total price views. Inflation
 * creates the layout and optionally attaches it. Then bind looks up each required child by id and
 * either builds the binding or throws, naming the first view that is missing.
 */
package uk.co.zalbezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.design.R;
import uk.co.zalbezo.design.views.priceindicator.PriceIndicatorTextView;

public final class AtAdvertCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView advertCardAttentionGrabber;

  @NonNull
  public final TextView advertCardBulletPoints;

  @NonNull
  public final AppCompatImageView advertCardImage;

  @NonNull
  public final PriceIndicatorTextView advertCardPriceIndicator;

  @NonNull
  public final TextView advertCardTitle;

  @NonNull
  public final TextView advertCardTotalPrice;

  public AtAdvertCardBinding(@NonNull CardView rootView,
      @NonNull TextView advertCardAttentionGrabber, @NonNull TextView advertCardBulletPoints,
      @NonNull AppCompatImageView advertCardImage,
      @NonNull PriceIndicatorTextView advertCardPriceIndicator, @NonNull TextView advertCardTitle,
      @NonNull TextView advertCardTotalPrice) {
    this.rootView = rootView;
    this.advertCardAttentionGrabber = advertCardAttentionGrabber;
    this.advertCardBulletPoints = advertCardBulletPoints;
    this.advertCardImage = advertCardImage;
    this.advertCardPriceIndicator = advertCardPriceIndicator;
    this.advertCardTitle = advertCardTitle;
    this.advertCardTotalPrice = advertCardTotalPrice;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the card is left detached and gets no layout params derived from a
   * parent.
   */
  @NonNull
  public static AtAdvertCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtAdvertCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params while attaching stays a
    // separate step; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.at_advert_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtAdvertCardBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it pointing at the missing view; the views
    // are checked in the order below.
    missingId: {
      id = R.id.advertCardAttentionGrabber;
      TextView advertCardAttentionGrabber = ViewBindings.findChildViewById(rootView, id);
      if (advertCardAttentionGrabber == null) {
        break missingId;
      }

      id = R.id.advertCardBulletPoints;
      TextView advertCardBulletPoints = ViewBindings.findChildViewById(rootView, id);
      if (advertCardBulletPoints == null) {
        break missingId;
      }

      id = R.id.advertCardImage;
      AppCompatImageView advertCardImage = ViewBindings.findChildViewById(rootView, id);
      if (advertCardImage == null) {
        break missingId;
      }

      id = R.id.advertCardPriceIndicator;
      // The generic lookup is cast on assignment, so a view of another class under this id throws
      // ClassCastException.
      PriceIndicatorTextView advertCardPriceIndicator = ViewBindings.findChildViewById(rootView, id);
      if (advertCardPriceIndicator == null) {
        break missingId;
      }

      id = R.id.advertCardTitle;
      TextView advertCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (advertCardTitle == null) {
        break missingId;
      }

      id = R.id.advertCardTotalPrice;
      TextView advertCardTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (advertCardTotalPrice == null) {
        break missingId;
      }

      // The cast of the root to CardView happens only after all six children are found, so a
      // missing child is reported before a wrong root type.
      return new AtAdvertCardBinding((CardView) rootView, advertCardAttentionGrabber,
          advertCardBulletPoints, advertCardImage, advertCardPriceIndicator, advertCardTitle,
          advertCardTotalPrice);
    }
    // The resource name of the failing id, e.g. package:id/advertCardTitle, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
