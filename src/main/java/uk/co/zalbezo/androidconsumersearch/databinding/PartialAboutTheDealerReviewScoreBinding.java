/*
 * Binds the partial_about_the_dealer_review_score layout: a ConstraintLayout root with a review
 * count text, a rating bar and a score text, all required. The inflate overloads build the tree
 * and delegate to bind. bind checks each child in turn and throws if any is absent, so a returned
 * binding always has three non-null child fields.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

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

import uk.co.zalbezo.androidconsumersearch.R;

public final class PartialAboutTheDealerReviewScoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutDealerReviewCount;

  @NonNull
  public final RatingBar aboutDealerReviewRating;

  @NonNull
  public final TextView aboutDealerReviewScore;

  public PartialAboutTheDealerReviewScoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView aboutDealerReviewCount, @NonNull RatingBar aboutDealerReviewRating,
      @NonNull TextView aboutDealerReviewScore) {
    this.rootView = rootView;
    this.aboutDealerReviewCount = aboutDealerReviewCount;
    this.aboutDealerReviewRating = aboutDealerReviewRating;
    this.aboutDealerReviewScore = aboutDealerReviewScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PartialAboutTheDealerReviewScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PartialAboutTheDealerReviewScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.partial_about_the_dealer_review_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PartialAboutTheDealerReviewScoreBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this labelled block leaves id
    // holding the first missing view. For example, if the count view exists but the rating bar
    // does not, the block exits at the second check with id equal to R.id.aboutDealerReviewRating,
    // and the score is never looked up.
    missingId: {
      id = R.id.aboutDealerReviewCount;
      TextView aboutDealerReviewCount = ViewBindings.findChildViewById(rootView, id);
      if (aboutDealerReviewCount == null) {
        break missingId;
      }

      id = R.id.aboutDealerReviewRating;
      RatingBar aboutDealerReviewRating = ViewBindings.findChildViewById(rootView, id);
      if (aboutDealerReviewRating == null) {
        break missingId;
      }

      id = R.id.aboutDealerReviewScore;
      TextView aboutDealerReviewScore = ViewBindings.findChildViewById(rootView, id);
      if (aboutDealerReviewScore == null) {
        break missingId;
      }

      return new PartialAboutTheDealerReviewScoreBinding((ConstraintLayout) rootView,
          aboutDealerReviewCount, aboutDealerReviewRating, aboutDealerReviewScore);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
