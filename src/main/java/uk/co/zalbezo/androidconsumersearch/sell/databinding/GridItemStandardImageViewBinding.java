/*
 * Gives typed access to the standard image grid cell layout, a RelativeLayout root with six
 * required children. It has a TextView for the image number where the main image cell layout has a
 * FrameLayout tag instead. inflate builds R.layout.grid_item_standard_image_view and passes its
 * root to bind, which checks the children in declaration order and throws a NullPointerException
 * naming the first one absent.
 */
package uk.co.zalbezo.androidconsumersearch.sell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.sell.R;

public final class GridItemStandardImageViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView addImageIcon;

  @NonNull
  public final RelativeLayout imageAlert;

  /**
   * Set from the root itself in bind, so imageCell and rootView are the same view.
   */
  @NonNull
  public final RelativeLayout imageCell;

  @NonNull
  public final RelativeLayout imageLoadingSpinner;

  @NonNull
  public final TextView imageNumber;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout removeImage;

  public GridItemStandardImageViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addImageIcon, @NonNull RelativeLayout imageAlert,
      @NonNull RelativeLayout imageCell, @NonNull RelativeLayout imageLoadingSpinner,
      @NonNull TextView imageNumber, @NonNull ImageView imageView,
      @NonNull RelativeLayout removeImage) {
    this.rootView = rootView;
    this.addImageIcon = addImageIcon;
    this.imageAlert = imageAlert;
    this.imageCell = imageCell;
    this.imageLoadingSpinner = imageLoadingSpinner;
    this.imageNumber = imageNumber;
    this.imageView = imageView;
    this.removeImage = removeImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemStandardImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemStandardImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the layout root, not parent, comes back and is given to bind.
    View root = inflater.inflate(R.layout.grid_item_standard_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemStandardImageViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.add_image_icon;
      ImageView addImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (addImageIcon == null) {
        break missingId;
      }

      id = R.id.image_alert;
      RelativeLayout imageAlert = ViewBindings.findChildViewById(rootView, id);
      if (imageAlert == null) {
        break missingId;
      }

      // This cast comes before the remaining lookups: a root of another type throws
      // ClassCastException here once add_image_icon and image_alert are found, ahead of any check
      // on image_number or later IDs.
      RelativeLayout imageCell = (RelativeLayout) rootView;

      id = R.id.image_loading_spinner;
      RelativeLayout imageLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (imageLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.image_number;
      // image_number must resolve to a TextView or a subclass; the generic lookup is cast to that
      // type at assignment.
      TextView imageNumber = ViewBindings.findChildViewById(rootView, id);
      if (imageNumber == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.remove_image;
      RelativeLayout removeImage = ViewBindings.findChildViewById(rootView, id);
      if (removeImage == null) {
        break missingId;
      }

      // Passing both the cast rootView and imageCell gives the binding two references to one view.
      return new GridItemStandardImageViewBinding((RelativeLayout) rootView, addImageIcon,
          imageAlert, imageCell, imageLoadingSpinner, imageNumber, imageView, removeImage);
    }
    // The reported name is that of id at the break; if image_view is the first absent child, the
    // four lookups before it succeeded and image_view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
