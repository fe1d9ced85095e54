/*
 * Gives typed access to the views of the at_dealer_header layout: the root ConstraintLayout, the
 * distance text and icon, the dealer icon, the rating text and rating bar, the review text and the
 * title. The inflate overloads inflate the layout and hand it to bind, which also accepts a view
 * that is already inflated. The root is exposed twice, as rootView and as dealerHeaderContainer,
 * and both fields hold the same object. bind looks up the seven children by ID in declaration
 * order and throws a NullPointerException naming the first one it cannot find.
 */
package uk.co.zalbezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.design.R;

public final class AtDealerHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind fills both fields from the one root view.
   */
  @NonNull
  public final ConstraintLayout dealerHeaderContainer;

  @NonNull
  public final TextView dealerHeaderDistance;

  @NonNull
  public final ImageView dealerHeaderDistanceIcon;

  @NonNull
  public final AppCompatImageView dealerHeaderIcon;

  @NonNull
  public final TextView dealerHeaderRating;

  @NonNull
  public final AppCompatRatingBar dealerHeaderRatingBar;

  @NonNull
  public final TextView dealerHeaderReview;

  @NonNull
  public final TextView dealerHeaderTitle;

  public AtDealerHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dealerHeaderContainer, @NonNull TextView dealerHeaderDistance,
      @NonNull ImageView dealerHeaderDistanceIcon, @NonNull AppCompatImageView dealerHeaderIcon,
      @NonNull TextView dealerHeaderRating, @NonNull AppCompatRatingBar dealerHeaderRatingBar,
      @NonNull TextView dealerHeaderReview, @NonNull TextView dealerHeaderTitle) {
    this.rootView = rootView;
    this.dealerHeaderContainer = dealerHeaderContainer;
    this.dealerHeaderDistance = dealerHeaderDistance;
    this.dealerHeaderDistanceIcon = dealerHeaderDistanceIcon;
    this.dealerHeaderIcon = dealerHeaderIcon;
    this.dealerHeaderRating = dealerHeaderRating;
    this.dealerHeaderRatingBar = dealerHeaderRatingBar;
    this.dealerHeaderReview = dealerHeaderReview;
    this.dealerHeaderTitle = dealerHeaderTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtDealerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtDealerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so parent only provides layout parameters; attaching
    // happens on the next line and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.at_dealer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtDealerHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout fails here
      // with ClassCastException instead of the missing-ID error, and no ID needs to be recorded
      // for it.
      ConstraintLayout dealerHeaderContainer = (ConstraintLayout) rootView;

      // From here each lookup sets id before searching, so a break always leaves id pointing at
      // the view that was not found. For example, a layout without dealerHeaderRatingBar reports
      // that ID even though the four views before it were present.
      id = R.id.dealerHeaderDistance;
      TextView dealerHeaderDistance = ViewBindings.findChildViewById(rootView, id);
      if (dealerHeaderDistance == null) {
        break missingId;
      }

      id = R.id.dealerHeaderDistanceIcon;
      ImageView dealerHeaderDistanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (dealerHeaderDistanceIcon == null) {
        break missingId;
      }

      id = R.id.dealerHeaderIcon;
      AppCompatImageView dealerHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (dealerHeaderIcon == null) {
        break missingId;
      }

      id = R.id.dealerHeaderRating;
      TextView dealerHeaderRating = ViewBindings.findChildViewById(rootView, id);
      if (dealerHeaderRating == null) {
        break missingId;
      }

      id = R.id.dealerHeaderRatingBar;
      AppCompatRatingBar dealerHeaderRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (dealerHeaderRatingBar == null) {
        break missingId;
      }

      id = R.id.dealerHeaderReview;
      TextView dealerHeaderReview = ViewBindings.findChildViewById(rootView, id);
      if (dealerHeaderReview == null) {
        break missingId;
      }

      id = R.id.dealerHeaderTitle;
      TextView dealerHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (dealerHeaderTitle == null) {
        break missingId;
      }

      return new AtDealerHeaderBinding((ConstraintLayout) rootView, dealerHeaderContainer,
          dealerHeaderDistance, dealerHeaderDistanceIcon, dealerHeaderIcon, dealerHeaderRating,
          dealerHeaderRatingBar, dealerHeaderReview, dealerHeaderTitle);
    }
    // getResourceName turns the integer ID into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
