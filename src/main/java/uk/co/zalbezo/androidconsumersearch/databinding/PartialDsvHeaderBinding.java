/*
 * Wraps the views of the partial_dsv_header layout in one object, so callers reach each one
 * through a typed field instead of repeated lookups. Either inflate overload builds the view tree
 * and hands it to bind. bind finds eleven required children under a LinearLayout root and passes
 * them, with the root, to the constructor. All fields are final and set once, so a binding stays
 * tied to the tree it was built from. A missing child or a root of another type fails the whole
 * bind, and bind never returns a partly filled binding.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class PartialDsvHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout aboutThisDealerLink;

  @NonNull
  public final ATTextView dealerAddress;

  @NonNull
  public final ContainedImageView dealerBanner;

  @NonNull
  public final ATTextView dealerDirections;

  @NonNull
  public final ATTextView dealerDistance;

  @NonNull
  public final ATTextView dealerName;

  @NonNull
  public final ATButton dealerNumberButton;

  @NonNull
  public final LinearLayout dspEmailAndWebsitePanel;

  @NonNull
  public final ATTextView emailText;

  @NonNull
  public final RatingBar reviewStars;

  @NonNull
  public final ATTextView websiteButton;

  /**
   * Stores the references exactly as given and checks nothing; only bind verifies that each view
   * exists, so code calling this constructor directly must supply the right views itself.
   */
  public PartialDsvHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout aboutThisDealerLink, @NonNull ATTextView dealerAddress,
      @NonNull ContainedImageView dealerBanner, @NonNull ATTextView dealerDirections,
      @NonNull ATTextView dealerDistance, @NonNull ATTextView dealerName,
      @NonNull ATButton dealerNumberButton, @NonNull LinearLayout dspEmailAndWebsitePanel,
      @NonNull ATTextView emailText, @NonNull RatingBar reviewStars,
      @NonNull ATTextView websiteButton) {
    this.rootView = rootView;
    this.aboutThisDealerLink = aboutThisDealerLink;
    this.dealerAddress = dealerAddress;
    this.dealerBanner = dealerBanner;
    this.dealerDirections = dealerDirections;
    this.dealerDistance = dealerDistance;
    this.dealerName = dealerName;
    this.dealerNumberButton = dealerNumberButton;
    this.dspEmailAndWebsitePanel = dspEmailAndWebsitePanel;
    this.emailText = emailText;
    this.reviewStars = reviewStars;
    this.websiteButton = websiteButton;
  }

  /**
   * Returns the same LinearLayout the binding was built from, which is what a caller adds to a
   * window or parent when it did not attach during inflation.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialDsvHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to derive layout params for the root from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialDsvHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for the parent's type
    // without attaching, so the addView below is the only place the root joins the parent; a true
    // flag with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.partial_dsv_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialDsvHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so when a child is null the break leaves the block with id
    // still naming that view; lookups run in this order and the first missing one is reported,
    // even if later ones are missing too.
    missingId: {
      id = R.id.about_this_dealer_link;
      LinearLayout aboutThisDealerLink = ViewBindings.findChildViewById(rootView, id);
      if (aboutThisDealerLink == null) {
        break missingId;
      }

      id = R.id.dealer_address;
      ATTextView dealerAddress = ViewBindings.findChildViewById(rootView, id);
      if (dealerAddress == null) {
        break missingId;
      }

      id = R.id.dealer_banner;
      ContainedImageView dealerBanner = ViewBindings.findChildViewById(rootView, id);
      if (dealerBanner == null) {
        break missingId;
      }

      id = R.id.dealer_directions;
      ATTextView dealerDirections = ViewBindings.findChildViewById(rootView, id);
      if (dealerDirections == null) {
        break missingId;
      }

      id = R.id.dealer_distance;
      ATTextView dealerDistance = ViewBindings.findChildViewById(rootView, id);
      if (dealerDistance == null) {
        break missingId;
      }

      id = R.id.dealer_name;
      ATTextView dealerName = ViewBindings.findChildViewById(rootView, id);
      if (dealerName == null) {
        break missingId;
      }

      id = R.id.dealer_number_button;
      ATButton dealerNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (dealerNumberButton == null) {
        break missingId;
      }

      id = R.id.dsp_email_and_website_panel;
      LinearLayout dspEmailAndWebsitePanel = ViewBindings.findChildViewById(rootView, id);
      if (dspEmailAndWebsitePanel == null) {
        break missingId;
      }

      id = R.id.email_text;
      ATTextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.review_stars;
      RatingBar reviewStars = ViewBindings.findChildViewById(rootView, id);
      if (reviewStars == null) {
        break missingId;
      }

      id = R.id.website_button;
      ATTextView websiteButton = ViewBindings.findChildViewById(rootView, id);
      if (websiteButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout, even though
      // all child lookups have already passed.
      return new PartialDsvHeaderBinding((LinearLayout) rootView, aboutThisDealerLink, dealerAddress,
          dealerBanner, dealerDirections, dealerDistance, dealerName, dealerNumberButton,
          dspEmailAndWebsitePanel, emailText, reviewStars, websiteButton);
    }
    // getResourceName turns the int id into a readable package:type/entry name; for example, a
    // missing dealer_address yields a message ending in id/dealer_address.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
