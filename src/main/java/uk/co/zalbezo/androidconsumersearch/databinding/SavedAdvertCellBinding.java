/*
 * Holds references to the views of the saved_advert_cell layout under a LinearLayoutCompat root:
 * image, title, price, town, sort value, location and overflow icons, selection icon, card and
 * image container. inflate builds the tree from the layout resource and hands the root to bind.
 * bind performs ten ID lookups in a fixed order and casts the root once partway through. It
 * returns a binding only when every lookup succeeds and otherwise throws, naming the first missing
 * ID. rootView and savedAdvertCell refer to the same object.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;

public final class SavedAdvertCellBinding implements ViewBinding {
  /**
   * Same object as savedAdvertCell.
   */
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ContainedImageView advertImage;

  @NonNull
  public final AppCompatTextView advertPrice;

  @NonNull
  public final AppCompatTextView advertTitle;

  @NonNull
  public final ConstraintLayout relativeLayoutImage;

  @NonNull
  public final CardView savedAdvertCard;

  @NonNull
  public final LinearLayoutCompat savedAdvertCell;

  @NonNull
  public final ImageView savedAdvertCellLocationIcon;

  @NonNull
  public final ImageView savedAdvertCellOverflowIcon;

  @NonNull
  public final AppCompatTextView savedAdvertSortValue;

  @NonNull
  public final AppCompatTextView savedAdvertTown;

  @NonNull
  public final ImageView selection;

  public SavedAdvertCellBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ContainedImageView advertImage, @NonNull AppCompatTextView advertPrice,
      @NonNull AppCompatTextView advertTitle, @NonNull ConstraintLayout relativeLayoutImage,
      @NonNull CardView savedAdvertCard, @NonNull LinearLayoutCompat savedAdvertCell,
      @NonNull ImageView savedAdvertCellLocationIcon,
      @NonNull ImageView savedAdvertCellOverflowIcon,
      @NonNull AppCompatTextView savedAdvertSortValue, @NonNull AppCompatTextView savedAdvertTown,
      @NonNull ImageView selection) {
    this.rootView = rootView;
    this.advertImage = advertImage;
    this.advertPrice = advertPrice;
    this.advertTitle = advertTitle;
    this.relativeLayoutImage = relativeLayoutImage;
    this.savedAdvertCard = savedAdvertCard;
    this.savedAdvertCell = savedAdvertCell;
    this.savedAdvertCellLocationIcon = savedAdvertCellLocationIcon;
    this.savedAdvertCellOverflowIcon = savedAdvertCellOverflowIcon;
    this.savedAdvertSortValue = savedAdvertSortValue;
    this.savedAdvertTown = savedAdvertTown;
    this.selection = selection;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedAdvertCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedAdvertCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout parameters while the addView below does any attaching;
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.saved_advert_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedAdvertCellBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup, control jumps past the return with id left at the ID that was searched
    // for.
    missingId: {
      id = R.id.advert_image;
      // The lookup's return type is taken from the variable it is assigned to. A view that has
      // this ID but another type throws ClassCastException instead of the missing-ID error.
      ContainedImageView advertImage = ViewBindings.findChildViewById(rootView, id);
      if (advertImage == null) {
        break missingId;
      }

      id = R.id.advert_price;
      AppCompatTextView advertPrice = ViewBindings.findChildViewById(rootView, id);
      if (advertPrice == null) {
        break missingId;
      }

      id = R.id.advert_title;
      AppCompatTextView advertTitle = ViewBindings.findChildViewById(rootView, id);
      if (advertTitle == null) {
        break missingId;
      }

      id = R.id.relativeLayoutImage;
      // A view with this ID must be a ConstraintLayout to pass the assignment.
      ConstraintLayout relativeLayoutImage = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutImage == null) {
        break missingId;
      }

      id = R.id.savedAdvertCard;
      CardView savedAdvertCard = ViewBindings.findChildViewById(rootView, id);
      if (savedAdvertCard == null) {
        break missingId;
      }

      // Cast between lookups: a root of the wrong type only shows up after the first five children
      // have been found, and before the remaining five are searched.
      LinearLayoutCompat savedAdvertCell = (LinearLayoutCompat) rootView;

      id = R.id.saved_advert_cell_location_icon;
      ImageView savedAdvertCellLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (savedAdvertCellLocationIcon == null) {
        break missingId;
      }

      id = R.id.saved_advert_cell_overflow_icon;
      ImageView savedAdvertCellOverflowIcon = ViewBindings.findChildViewById(rootView, id);
      if (savedAdvertCellOverflowIcon == null) {
        break missingId;
      }

      id = R.id.saved_advert_sort_value;
      AppCompatTextView savedAdvertSortValue = ViewBindings.findChildViewById(rootView, id);
      if (savedAdvertSortValue == null) {
        break missingId;
      }

      id = R.id.saved_advert_town;
      AppCompatTextView savedAdvertTown = ViewBindings.findChildViewById(rootView, id);
      if (savedAdvertTown == null) {
        break missingId;
      }

      // Last lookup; if it succeeds, every required view is present.
      id = R.id.selection;
      ImageView selection = ViewBindings.findChildViewById(rootView, id);
      if (selection == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as savedAdvertCell.
      return new SavedAdvertCellBinding((LinearLayoutCompat) rootView, advertImage, advertPrice,
          advertTitle, relativeLayoutImage, savedAdvertCard, savedAdvertCell,
          savedAdvertCellLocationIcon, savedAdvertCellOverflowIcon, savedAdvertSortValue,
          savedAdvertTown, selection);
    }
    // Turns the numeric id of the failed lookup into its resource name. If both the town and
    // selection views are absent, the town ID is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
