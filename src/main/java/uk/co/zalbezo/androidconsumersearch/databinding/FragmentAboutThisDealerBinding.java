/*
 * Finds the views of the dealer-details layout once and keeps them in final fields, so callers
 * reach each view without searching the tree again. Either inflate overload builds the tree and
 * hands its root to bind, which looks up each id in a fixed order. bind returns an instance only
 * when every required view is found. The two services-offered views may be absent and are then
 * stored as null. A missing required view stops the search and raises a NullPointerException that
 * names that view's resource.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class FragmentAboutThisDealerBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ATTextView dealerAddress;

  @NonNull
  public final ATTextView dealerName;

  @NonNull
  public final ATTextView dealerProfile;

  @NonNull
  public final RatingBar dealerReviewStars;

  @NonNull
  public final LinearLayout dealerReviewsContainer;

  @NonNull
  public final ATTextView dealerReviewsScore;

  @NonNull
  public final ATTextView readReviews;

  /**
   * Null when the layout has no services_offered view, because bind never checks this lookup; test
   * it before use.
   */
  @Nullable
  public final ATTextView servicesOffered;

  /**
   * Null when the layout has no services_offered_table view, for the same reason as
   * servicesOffered.
   */
  @Nullable
  public final TableLayout servicesOfferedTable;

  @NonNull
  public final ATTextView servicesOfferedTitle;

  public FragmentAboutThisDealerBinding(@NonNull ScrollView rootView,
      @NonNull ATTextView dealerAddress, @NonNull ATTextView dealerName,
      @NonNull ATTextView dealerProfile, @NonNull RatingBar dealerReviewStars,
      @NonNull LinearLayout dealerReviewsContainer, @NonNull ATTextView dealerReviewsScore,
      @NonNull ATTextView readReviews, @Nullable ATTextView servicesOffered,
      @Nullable TableLayout servicesOfferedTable, @NonNull ATTextView servicesOfferedTitle) {
    this.rootView = rootView;
    this.dealerAddress = dealerAddress;
    this.dealerName = dealerName;
    this.dealerProfile = dealerProfile;
    this.dealerReviewStars = dealerReviewStars;
    this.dealerReviewsContainer = dealerReviewsContainer;
    this.dealerReviewsScore = dealerReviewsScore;
    this.readReviews = readReviews;
    this.servicesOffered = servicesOffered;
    this.servicesOfferedTable = servicesOfferedTable;
    this.servicesOfferedTitle = servicesOfferedTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutThisDealerBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent, so the root gets no parent layout params and the caller
    // must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutThisDealerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the layout's own root rather than
    // parent. The parent, if given, still supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_about_this_dealer, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutThisDealerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id before it searches, so a break leaves id at the first missing required
    // view. For example, if dealer_name is absent, id stays R.id.dealer_name and the later views
    // are never looked up.
    missingId: {
      id = R.id.dealer_address;
      ATTextView dealerAddress = ViewBindings.findChildViewById(rootView, id);
      if (dealerAddress == null) {
        break missingId;
      }

      id = R.id.dealer_name;
      ATTextView dealerName = ViewBindings.findChildViewById(rootView, id);
      if (dealerName == null) {
        break missingId;
      }

      id = R.id.dealer_profile;
      ATTextView dealerProfile = ViewBindings.findChildViewById(rootView, id);
      if (dealerProfile == null) {
        break missingId;
      }

      id = R.id.dealerReviewStars;
      RatingBar dealerReviewStars = ViewBindings.findChildViewById(rootView, id);
      if (dealerReviewStars == null) {
        break missingId;
      }

      id = R.id.dealer_reviews_container;
      LinearLayout dealerReviewsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dealerReviewsContainer == null) {
        break missingId;
      }

      id = R.id.dealer_reviews_score;
      ATTextView dealerReviewsScore = ViewBindings.findChildViewById(rootView, id);
      if (dealerReviewsScore == null) {
        break missingId;
      }

      id = R.id.read_reviews;
      ATTextView readReviews = ViewBindings.findChildViewById(rootView, id);
      if (readReviews == null) {
        break missingId;
      }

      // This lookup and the table lookup have no null check, so a missing view reaches the
      // constructor as null instead of breaking out.
      id = R.id.services_offered;
      ATTextView servicesOffered = ViewBindings.findChildViewById(rootView, id);

      id = R.id.services_offered_table;
      TableLayout servicesOfferedTable = ViewBindings.findChildViewById(rootView, id);

      id = R.id.services_offered_title;
      ATTextView servicesOfferedTitle = ViewBindings.findChildViewById(rootView, id);
      if (servicesOfferedTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed in is not a ScrollView.
      return new FragmentAboutThisDealerBinding((ScrollView) rootView, dealerAddress, dealerName,
          dealerProfile, dealerReviewStars, dealerReviewsContainer, dealerReviewsScore, readReviews,
          servicesOffered, servicesOfferedTable, servicesOfferedTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into the
    // "package:type/entry" form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
