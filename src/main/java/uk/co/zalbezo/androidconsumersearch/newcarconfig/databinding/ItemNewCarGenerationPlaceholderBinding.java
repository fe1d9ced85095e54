/*
 * Binds the item_new_car_generation_placeholder layout to an object with six children of a
 * CardView root: body type, minimum price, model, rating and rating title texts, and an image. It
 * uses the same ids as the generation option binding but fewer views. There is no rating text
 * field, the rating is a TextView, and the image is a plain ImageView. The inflate overloads
 * inflate the layout and pass the root to bind, which finds each child in a fixed order and throws
 * naming the first missing id.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

public final class ItemNewCarGenerationPlaceholderBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView newCarGenerationBodyType;

  /**
   * A plain ImageView here, where the option item uses ContainedImageView, so any ImageView at
   * this id is accepted.
   */
  @NonNull
  public final ImageView newCarGenerationImageView;

  @NonNull
  public final TextView newCarGenerationMinPrice;

  @NonNull
  public final TextView newCarGenerationModel;

  /**
   * A TextView, where the option item binds a RatingBar to the same id, so this layout's view at
   * new_car_generation_rating must be a TextView or a subclass.
   */
  @NonNull
  public final TextView newCarGenerationRating;

  @NonNull
  public final TextView newCarGenerationRatingTitle;

  /**
   * Keeps the views as passed; only bind verifies that they are present.
   */
  public ItemNewCarGenerationPlaceholderBinding(@NonNull CardView rootView,
      @NonNull TextView newCarGenerationBodyType, @NonNull ImageView newCarGenerationImageView,
      @NonNull TextView newCarGenerationMinPrice, @NonNull TextView newCarGenerationModel,
      @NonNull TextView newCarGenerationRating, @NonNull TextView newCarGenerationRatingTitle) {
    this.rootView = rootView;
    this.newCarGenerationBodyType = newCarGenerationBodyType;
    this.newCarGenerationImageView = newCarGenerationImageView;
    this.newCarGenerationMinPrice = newCarGenerationMinPrice;
    this.newCarGenerationModel = newCarGenerationModel;
    this.newCarGenerationRating = newCarGenerationRating;
    this.newCarGenerationRatingTitle = newCarGenerationRatingTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewCarGenerationPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCarGenerationPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params while inflating; addView below does the attaching and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_new_car_generation_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCarGenerationPlaceholderBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be reported by name.
    int id;
    // Breaking out leaves id at the first child not found, in the order body type, image, minimum
    // price, model, rating, rating title. If the image and the model are both absent, only
    // new_car_generation_image_view is reported.
    missingId: {
      id = R.id.new_car_generation_body_type;
      TextView newCarGenerationBodyType = ViewBindings.findChildViewById(rootView, id);
      if (newCarGenerationBodyType == null) {
        break missingId;
      }

      id = R.id.new_car_generation_image_view;
      ImageView newCarGenerationImageView = ViewBindings.findChildViewById(rootView, id);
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
      // The generic lookup is checked only on assignment, so the view at this id must be a
      // TextView or this throws ClassCastException.
      TextView newCarGenerationRating = ViewBindings.findChildViewById(rootView, id);
      if (newCarGenerationRating == null) {
        break missingId;
      }

      id = R.id.new_car_generation_rating_title;
      TextView newCarGenerationRatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (newCarGenerationRatingTitle == null) {
        break missingId;
      }

      // The layout's root must be a CardView for this cast to succeed.
      return new ItemNewCarGenerationPlaceholderBinding((CardView) rootView,
          newCarGenerationBodyType, newCarGenerationImageView, newCarGenerationMinPrice,
          newCarGenerationModel, newCarGenerationRating, newCarGenerationRatingTitle);
    }
    // Turns the failing int id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
