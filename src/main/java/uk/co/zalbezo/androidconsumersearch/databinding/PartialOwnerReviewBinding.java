/*
 * Holds typed references to the views of the partial_owner_review layout, whose root is a
 * ScrollView. A caller gets an instance in one of two ways: inflate builds the layout and hands
 * its root to bind, or the caller calls bind directly on a view tree already built from that
 * layout. bind looks up every required child by id and fails with a NullPointerException naming
 * the first child it cannot find, so a returned binding never holds a null field. The fields are
 * final and set once in the constructor, so the binding points at the same view objects for its
 * whole lifetime.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class PartialOwnerReviewBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, and what getRoot returns.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * The fields come in score and stars pairs for four categories: how it drives, practicality,
   * reliability and running cost. Each pair is a text view and a RatingBar, and bind looks up each
   * half separately.
   */
  @NonNull
  public final ATTextView howItDrivesScore;

  @NonNull
  public final RatingBar howItDrivesStars;

  @NonNull
  public final ATTextView practicalityScore;

  @NonNull
  public final RatingBar practicalityStars;

  @NonNull
  public final ATTextView reliabilityScore;

  @NonNull
  public final RatingBar reliabilityStars;

  @NonNull
  public final ATTextView reviewBodyText;

  @NonNull
  public final ATTextView reviewDate;

  @NonNull
  public final ATTextView reviewNameAndLocation;

  /**
   * This RatingBar is the only one without a paired score text view.
   */
  @NonNull
  public final RatingBar reviewRatingStars;

  @NonNull
  public final ATTextView runningCostScore;

  @NonNull
  public final RatingBar runningCostStars;

  @NonNull
  public final ATTextView title;

  @NonNull
  public final ATTextView usersWhoFoundItUseful;

  /**
   * Stores the views as given without checking them; bind is the path that makes sure none is
   * missing before it calls this.
   */
  public PartialOwnerReviewBinding(@NonNull ScrollView rootView, @NonNull ATTextView howItDrivesScore,
      @NonNull RatingBar howItDrivesStars, @NonNull ATTextView practicalityScore,
      @NonNull RatingBar practicalityStars, @NonNull ATTextView reliabilityScore,
      @NonNull RatingBar reliabilityStars, @NonNull ATTextView reviewBodyText,
      @NonNull ATTextView reviewDate, @NonNull ATTextView reviewNameAndLocation,
      @NonNull RatingBar reviewRatingStars, @NonNull ATTextView runningCostScore,
      @NonNull RatingBar runningCostStars, @NonNull ATTextView title,
      @NonNull ATTextView usersWhoFoundItUseful) {
    this.rootView = rootView;
    this.howItDrivesScore = howItDrivesScore;
    this.howItDrivesStars = howItDrivesStars;
    this.practicalityScore = practicalityScore;
    this.practicalityStars = practicalityStars;
    this.reliabilityScore = reliabilityScore;
    this.reliabilityStars = reliabilityStars;
    this.reviewBodyText = reviewBodyText;
    this.reviewDate = reviewDate;
    this.reviewNameAndLocation = reviewNameAndLocation;
    this.reviewRatingStars = reviewRatingStars;
    this.runningCostScore = runningCostScore;
    this.runningCostStars = runningCostStars;
    this.title = title;
    this.usersWhoFoundItUseful = usersWhoFoundItUseful;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout's root gets no layout params from a container and is attached
   * nowhere, so the caller must place getRoot() in a hierarchy itself.
   */
  @NonNull
  public static PartialOwnerReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static PartialOwnerReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // the parent, which bind needs. A given parent only supplies layout params, and any attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.partial_owner_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the fourteen children one at a time in a fixed order and returns a binding only if
   * all are found. rootView must itself be a ScrollView, or the cast on return throws
   * ClassCastException.
   */
  @NonNull
  public static PartialOwnerReviewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // id must be set before each lookup, because after a break it is the only record of which
    // child was missing. For example, if the first seven children are found but reviewDate is not,
    // id still holds R.id.reviewDate, the remaining six lookups never run, and the message names
    // reviewDate.
    missingId: {
      id = R.id.howItDrivesScore;
      ATTextView howItDrivesScore = ViewBindings.findChildViewById(rootView, id);
      if (howItDrivesScore == null) {
        break missingId;
      }

      id = R.id.how_it_drives_stars;
      RatingBar howItDrivesStars = ViewBindings.findChildViewById(rootView, id);
      if (howItDrivesStars == null) {
        break missingId;
      }

      id = R.id.practicalityScore;
      ATTextView practicalityScore = ViewBindings.findChildViewById(rootView, id);
      if (practicalityScore == null) {
        break missingId;
      }

      id = R.id.practicality_stars;
      RatingBar practicalityStars = ViewBindings.findChildViewById(rootView, id);
      if (practicalityStars == null) {
        break missingId;
      }

      id = R.id.reliabilityScore;
      ATTextView reliabilityScore = ViewBindings.findChildViewById(rootView, id);
      if (reliabilityScore == null) {
        break missingId;
      }

      id = R.id.reliability_stars;
      RatingBar reliabilityStars = ViewBindings.findChildViewById(rootView, id);
      if (reliabilityStars == null) {
        break missingId;
      }

      id = R.id.reviewBodyText;
      ATTextView reviewBodyText = ViewBindings.findChildViewById(rootView, id);
      if (reviewBodyText == null) {
        break missingId;
      }

      id = R.id.reviewDate;
      ATTextView reviewDate = ViewBindings.findChildViewById(rootView, id);
      if (reviewDate == null) {
        break missingId;
      }

      id = R.id.reviewNameAndLocation;
      ATTextView reviewNameAndLocation = ViewBindings.findChildViewById(rootView, id);
      if (reviewNameAndLocation == null) {
        break missingId;
      }

      id = R.id.review_rating_stars;
      RatingBar reviewRatingStars = ViewBindings.findChildViewById(rootView, id);
      if (reviewRatingStars == null) {
        break missingId;
      }

      id = R.id.runningCostScore;
      ATTextView runningCostScore = ViewBindings.findChildViewById(rootView, id);
      if (runningCostScore == null) {
        break missingId;
      }

      id = R.id.running_cost_stars;
      RatingBar runningCostStars = ViewBindings.findChildViewById(rootView, id);
      if (runningCostStars == null) {
        break missingId;
      }

      id = R.id.title;
      ATTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.usersWhoFoundItUseful;
      ATTextView usersWhoFoundItUseful = ViewBindings.findChildViewById(rootView, id);
      if (usersWhoFoundItUseful == null) {
        break missingId;
      }

      return new PartialOwnerReviewBinding((ScrollView) rootView, howItDrivesScore,
          howItDrivesStars, practicalityScore, practicalityStars, reliabilityScore,
          reliabilityStars, reviewBodyText, reviewDate, reviewNameAndLocation, reviewRatingStars,
          runningCostScore, runningCostStars, title, usersWhoFoundItUseful);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so the error shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
