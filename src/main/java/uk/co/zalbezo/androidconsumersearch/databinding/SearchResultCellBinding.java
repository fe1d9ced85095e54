/*
 * Binds the views of the search_result_cell layout to typed fields, with a LinearLayout as root.
 * Both inflate methods feed into bind, which looks the children up in order and throws for a
 * missing required one. The left and right thumbnail images are the only children allowed to be
 * absent: their fields are null then, so callers must check them before use. The other three
 * children are guaranteed non-null in any returned binding.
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
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class SearchResultCellBinding implements ViewBinding {
  @NonNull
  public final LinearLayout searchResultCellRootView;

  @NonNull
  public final ATTextView additionalListing;

  @NonNull
  public final ContainedImageView advertImage;

  /**
   * Null when the layout has no view with this id; bind never fails on it.
   */
  @Nullable
  public final ContainedImageView advertLeftThumbnailImage;

  @Nullable
  public final ContainedImageView advertRightThumbnailImage;

  @NonNull
  public final View cellContent;

  public SearchResultCellBinding(@NonNull LinearLayout rootView,
      @NonNull ATTextView additionalListing, @NonNull ContainedImageView advertImage,
      @Nullable ContainedImageView advertLeftThumbnailImage,
      @Nullable ContainedImageView advertRightThumbnailImage, @NonNull View cellContent) {
    this.searchResultCellRootView = rootView;
    this.additionalListing = additionalListing;
    this.advertImage = advertImage;
    this.advertLeftThumbnailImage = advertLeftThumbnailImage;
    this.advertRightThumbnailImage = advertRightThumbnailImage;
    this.cellContent = cellContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return searchResultCellRootView;
  }

  @NonNull
  public static SearchResultCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached during inflation; attaching, if requested, is done by addView, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.search_result_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultCellBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view; the thumbnails are optional.
    int id;
    missingId: {
      id = R.id.additional_listing;
      ATTextView additionalListing = ViewBindings.findChildViewById(rootView, id);
      if (additionalListing == null) {
        break missingId;
      }

      id = R.id.advert_image;
      ContainedImageView advertImage = ViewBindings.findChildViewById(rootView, id);
      if (advertImage == null) {
        break missingId;
      }

      // No null check here: the id assigned for the thumbnails is overwritten by cell_content
      // before the next possible break, so a missing thumbnail can never be reported as the
      // failure.
      id = R.id.advert_left_thumbnail_image;
      ContainedImageView advertLeftThumbnailImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.advert_right_thumbnail_image;
      ContainedImageView advertRightThumbnailImage = ViewBindings.findChildViewById(rootView, id);

      id = R.id.cell_content;
      View cellContent = ViewBindings.findChildViewById(rootView, id);
      if (cellContent == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the bound root is not a LinearLayout.
      return new SearchResultCellBinding((LinearLayout) rootView, additionalListing, advertImage,
          advertLeftThumbnailImage, advertRightThumbnailImage, cellContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
