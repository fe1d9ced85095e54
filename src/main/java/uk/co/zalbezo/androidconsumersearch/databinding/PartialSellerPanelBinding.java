/*
 * Gives typed access to the seller panel layout, whose LinearLayout root holds two ATButtons and
 * four ATTextViews. The inflate overloads create R.layout.partial_seller_panel and pass its root
 * to bind. bind checks the six children in a fixed order and returns a binding only when all of
 * them are found. The first missing ID stops the search and is reported by resource name in a
 * NullPointerException, so later IDs are not checked.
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
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class PartialSellerPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ATButton emailButton;

  @NonNull
  public final ATTextView fpaDirections;

  @NonNull
  public final ATTextView mapLink;

  @NonNull
  public final ATTextView sellerTypeLabel;

  @NonNull
  public final ATTextView telNumber;

  @NonNull
  public final ATButton websiteButton;

  public PartialSellerPanelBinding(@NonNull LinearLayout rootView, @NonNull ATButton emailButton,
      @NonNull ATTextView fpaDirections, @NonNull ATTextView mapLink,
      @NonNull ATTextView sellerTypeLabel, @NonNull ATTextView telNumber,
      @NonNull ATButton websiteButton) {
    this.rootView = rootView;
    this.emailButton = emailButton;
    this.fpaDirections = fpaDirections;
    this.mapLink = mapLink;
    this.sellerTypeLabel = sellerTypeLabel;
    this.telNumber = telNumber;
    this.websiteButton = websiteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialSellerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialSellerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout parameters without the
    // inflater attaching the root; addView then attaches it only when requested.
    View root = inflater.inflate(R.layout.partial_seller_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialSellerPanelBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it names the child that was not found; the
    // checks run from emailButton through to websiteButton.
    missingId: {
      id = R.id.emailButton;
      ATButton emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = R.id.fpa_directions;
      ATTextView fpaDirections = ViewBindings.findChildViewById(rootView, id);
      if (fpaDirections == null) {
        break missingId;
      }

      id = R.id.mapLink;
      ATTextView mapLink = ViewBindings.findChildViewById(rootView, id);
      if (mapLink == null) {
        break missingId;
      }

      id = R.id.sellerTypeLabel;
      ATTextView sellerTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (sellerTypeLabel == null) {
        break missingId;
      }

      id = R.id.telNumber;
      ATTextView telNumber = ViewBindings.findChildViewById(rootView, id);
      if (telNumber == null) {
        break missingId;
      }

      id = R.id.websiteButton;
      ATButton websiteButton = ViewBindings.findChildViewById(rootView, id);
      if (websiteButton == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed, so every view field of the returned binding is
      // non-null.
      return new PartialSellerPanelBinding((LinearLayout) rootView, emailButton, fpaDirections,
          mapLink, sellerTypeLabel, telNumber, websiteButton);
    }
    // getResourceName turns the failing numeric ID into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
