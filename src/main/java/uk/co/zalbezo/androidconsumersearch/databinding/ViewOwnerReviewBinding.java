/*
 * Holds typed references to the views of the view_owner_review layout, under a LinearLayout root.
 * It carries the same review children as PartialOwnerReviewBinding except title and
 * reviewRatingStars. inflate builds the layout, optionally attaches it, and passes the root to
 * bind. bind finds each of the twelve children by id in a fixed order and throws a
 * NullPointerException naming the first absent one, so a returned binding has no null field.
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
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class ViewOwnerReviewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Scores and stars come in pairs per category, and bind looks up each half separately, so a
   * layout that has only one half of a pair still fails bind.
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

  @NonNull
  public final ATTextView runningCostScore;

  @NonNull
  public final RatingBar runningCostStars;

  @NonNull
  public final ATTextView usersWhoFoundItUseful;

  /**
   * Stores the views as given; only bind checks that each one exists before calling this.
   */
  public ViewOwnerReviewBinding(@NonNull LinearLayout rootView, @NonNull ATTextView howItDrivesScore,
      @NonNull RatingBar howItDrivesStars, @NonNull ATTextView practicalityScore,
      @NonNull RatingBar practicalityStars, @NonNull ATTextView reliabilityScore,
      @NonNull RatingBar reliabilityStars, @NonNull ATTextView reviewBodyText,
      @NonNull ATTextView reviewDate, @NonNull ATTextView reviewNameAndLocation,
      @NonNull ATTextView runningCostScore, @NonNull RatingBar runningCostStars,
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
    this.runningCostScore = runningCostScore;
    this.runningCostStars = runningCostStars;
    this.usersWhoFoundItUseful = usersWhoFoundItUseful;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout params are not built against any container and nothing is
   * attached, so the caller must place getRoot() itself.
   */
  @NonNull
  public static ViewOwnerReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it directly.
   */
  @NonNull
  public static ViewOwnerReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the layout's root instead of parent,
    // which bind needs. Any attaching is done by hand next.
    View root = inflater.inflate(R.layout.view_owner_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first miss, so only one missing id is reported even when several children
   * are absent. The cast to LinearLayout on return throws ClassCastException for any other root
   * type.
   */
  @NonNull
  public static ViewOwnerReviewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // For example, if every child up to reviewNameAndLocation is found but runningCostScore is
    // not, id is left at R.id.runningCostScore, and running_cost_stars and usersWhoFoundItUseful
    // are never looked up.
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

      id = R.id.usersWhoFoundItUseful;
      ATTextView usersWhoFoundItUseful = ViewBindings.findChildViewById(rootView, id);
      if (usersWhoFoundItUseful == null) {
        break missingId;
      }

      return new ViewOwnerReviewBinding((LinearLayout) rootView, howItDrivesScore, howItDrivesStars,
          practicalityScore, practicalityStars, reliabilityScore, reliabilityStars, reviewBodyText,
          reviewDate, reviewNameAndLocation, runningCostScore, runningCostStars,
          usersWhoFoundItUseful);
    }
    // getResourceName maps the id left by the break to its full resource name, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
