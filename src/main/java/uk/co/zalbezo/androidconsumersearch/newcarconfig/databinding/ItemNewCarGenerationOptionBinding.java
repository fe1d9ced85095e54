/*
 * Binds the item_new_car_generation_option layout to an object giving typed access to seven
 * children of a CardView root: body type, minimum price, model, rating text and rating title
 * texts, a ContainedImageView, and a RatingBar. The inflate overloads inflate the layout and pass
 * the root to bind. bind looks up each child by id in a fixed order and builds the binding only
 * when all seven are found, otherwise it throws naming the first missing id. Each found view is
 * assigned to a variable of its field's type, so a view of the wrong class at any of these ids
 * fails at that assignment rather than later.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;

public final class ItemNewCarGenerationOptionBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView newCarGenerationBodyType;

  /**
   * Typed as the app's ContainedImageView, so the view with id new_car_generation_image_view must
   * be that class or a subclass of it.
   */
  @NonNull
  public final ContainedImageView newCarGenerationImageView;

  @NonNull
  public final TextView newCarGenerationMinPrice;

  @NonNull
  public final TextView newCarGenerationModel;

  /**
   * A RatingBar, kept apart from the text view at new_car_generation_rating_text.
   */
  @NonNull
  public final RatingBar newCarGenerationRating;

  @NonNull
  public final TextView newCarGenerationRatingText;

  @NonNull
  public final TextView newCarGenerationRatingTitle;

  /**
   * Stores the seven views and root without checking; bind is the path that makes sure each
   * exists.
   */
  public ItemNewCarGenerationOptionBinding(@NonNull CardView rootView,
      @NonNull TextView newCarGenerationBodyType,
      @NonNull ContainedImageView newCarGenerationImageView,
      @NonNull TextView newCarGenerationMinPrice, @NonNull TextView newCarGenerationModel,
      @NonNull RatingBar newCarGenerationRating,
      @NonNull TextView newCarGenerationRatingText,
      @NonNull TextView newCarGenerationRatingTitle) {
    this.rootView = rootView;
    this.newCarGenerationBodyType = newCarGenerationBodyType;
    this.newCarGenerationImageView = newCarGenerationImageView;
    this.newCarGenerationMinPrice = newCarGenerationMinPrice;
    this.newCarGenerationModel = newCarGenerationModel;
    this.newCarGenerationRating = newCarGenerationRating;
    this.newCarGenerationRatingText = newCarGenerationRatingText;
    this.newCarGenerationRatingTitle = newCarGenerationRatingTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewCarGenerationOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCarGenerationOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent only supplies layout params, and
    // addView below attaches when asked, which requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.item_new_car_generation_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCarGenerationOptionBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // Ids are checked in the order body type, image, minimum price, model, rating, rating text,
    // rating title, and a failure breaks out with id left at the failing one. For example, if the
    // rating bar and the rating title are both missing, only new_car_generation_rating is
    // reported.
    missingId: {
      id = R.id.new_car_generation_body_type;
      TextView newCarGenerationBodyType = ViewBindings.findChildViewById(rootView, id);
      if (newCarGenerationBodyType == null) {
        break missingId;
      }

      id = R.id.new_car_generation_image_view;
      // findChildViewById returns its generic type unchecked, so the real type check happens on
      // this assignment; a plain ImageView at this id would throw ClassCastException here.
      ContainedImageView newCarGenerationImageView = ViewBindings.findChildViewById(rootView, id);
      if (newCarGenerationImageView == null) {
        break missingId;
      }

      id = R.id.new_car_generation_min_price;
      TextView newCarGenerationMinPrice = ViewBindings.findChildViewById(rootView, id);
      if (newCarGenerationMinPrice == null) {
        break missingId;
      }

      id = R.id.new_car_generation_model;
      TextView newCarGenerationModel = ViewBindings.findChildViewById(rootView, id);
      if (newCarGenerationModel == null) {
        break missingId;
      }

      id = R.id.new_car_generation_rating;
      // The same applies here: the view at this id must be a RatingBar, or the assignment throws
      // ClassCastException.
      RatingBar newCarGenerationRating = ViewBindings.findChildViewById(rootView, id);
      if (newCarGenerationRating == null) {
        break missingId;
      }

      id = R.id.new_car_generation_rating_text;
      TextView newCarGenerationRatingText = ViewBindings.findChildViewById(rootView, id);
      if (newCarGenerationRatingText == null) {
        break missingId;
      }

      id = R.id.new_car_generation_rating_title;
      TextView newCarGenerationRatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (newCarGenerationRatingTitle == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a CardView; any other root throws
      // ClassCastException.
      return new ItemNewCarGenerationOptionBinding((CardView) rootView, newCarGenerationBodyType,
          newCarGenerationImageView, newCarGenerationMinPrice, newCarGenerationModel,
          newCarGenerationRating, newCarGenerationRatingText, newCarGenerationRatingTitle);
    }
    // getResourceName gives the id's full package:type/entry form so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
