/*
 * Binds the contained_image_view layout, rooted in a RelativeLayout, to typed references for an
 * image, loading and placeholder containers, a spin card and a video play icon. It also holds
 * three nested bindings for included layouts. The inflate method optionally attaches the inflated
 * root to a parent and passes it to bind. The bind method resolves the ids in a fixed order and
 * hands each included view to that layout's own bind method.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ContainedImageViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView containedImage;

  @NonNull
  public final LinearLayout loadingContainer;

  /**
   * This is the nested binding for the included view found under the id noImageAvailable. Its
   * inner views are reached through this object rather than through fields of this class.
   */
  @NonNull
  public final ViewNoImageBinding noImageAvailable;

  @NonNull
  public final LinearLayout noImageGreyBackground;

  @NonNull
  public final ViewNoLongerAvailableBinding noLongerAvailable;

  @NonNull
  public final ViewSelectorBinding selector;

  @NonNull
  public final CardView spinButton;

  @NonNull
  public final ImageView videoPlayButton;

  public ContainedImageViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView containedImage, @NonNull LinearLayout loadingContainer,
      @NonNull ViewNoImageBinding noImageAvailable, @NonNull LinearLayout noImageGreyBackground,
      @NonNull ViewNoLongerAvailableBinding noLongerAvailable, @NonNull ViewSelectorBinding selector,
      @NonNull CardView spinButton, @NonNull ImageView videoPlayButton) {
    this.rootView = rootView;
    this.containedImage = containedImage;
    this.loadingContainer = loadingContainer;
    this.noImageAvailable = noImageAvailable;
    this.noImageGreyBackground = noImageGreyBackground;
    this.noLongerAvailable = noLongerAvailable;
    this.selector = selector;
    this.spinButton = spinButton;
    this.videoPlayButton = videoPlayButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainedImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainedImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the view is not added during inflation, and the optional parent
    // only supplies layout params. When attachToParent is true, the parent must be non-null for
    // the addView call.
    View root = inflater.inflate(R.layout.contained_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainedImageViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, and the first one that returns null ends the labeled block. The
      // id assigned just before that lookup is the one the exception reports.
      id = R.id.contained_image;
      ImageView containedImage = ViewBindings.findChildViewById(rootView, id);
      if (containedImage == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.noImageAvailable;
      View noImageAvailable = ViewBindings.findChildViewById(rootView, id);
      if (noImageAvailable == null) {
        break missingId;
      }
      // This method only checks that the included view is present. The views inside it are
      // resolved by ViewNoImageBinding.bind.
      ViewNoImageBinding binding_noImageAvailable = ViewNoImageBinding.bind(noImageAvailable);

      id = R.id.noImageGreyBackground;
      LinearLayout noImageGreyBackground = ViewBindings.findChildViewById(rootView, id);
      if (noImageGreyBackground == null) {
        break missingId;
      }

      id = R.id.no_longer_available;
      View noLongerAvailable = ViewBindings.findChildViewById(rootView, id);
      if (noLongerAvailable == null) {
        break missingId;
      }
      ViewNoLongerAvailableBinding binding_noLongerAvailable = ViewNoLongerAvailableBinding.bind(noLongerAvailable);

      id = R.id.selector;
      View selector = ViewBindings.findChildViewById(rootView, id);
      if (selector == null) {
        break missingId;
      }
      ViewSelectorBinding binding_selector = ViewSelectorBinding.bind(selector);

      id = R.id.spin_button;
      CardView spinButton = ViewBindings.findChildViewById(rootView, id);
      if (spinButton == null) {
        break missingId;
      }

      id = R.id.video_play_button;
      ImageView videoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayButton == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all lookups have succeeded. A root of
      // another type throws ClassCastException at this point.
      return new ContainedImageViewBinding((RelativeLayout) rootView, containedImage,
          loadingContainer, binding_noImageAvailable, noImageGreyBackground,
          binding_noLongerAvailable, binding_selector, spinButton, videoPlayButton);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message reads
    // like the id written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
