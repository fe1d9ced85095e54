/*
 * Binds the contained_touch_image_view layout, rooted in a RelativeLayout, to typed references for
 * a TouchImageView, two progress bars, a loading container, spin and video play icons, and three
 * nested bindings for included layouts. The inflate method optionally attaches the inflated root
 * to a parent and then calls bind. The bind method resolves each id in a fixed order and throws
 * for the first one that is absent, naming it by its resource name.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.fpa.gallery.TouchImageView;

public final class ContainedTouchImageViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * This uses the same contained_image id as the plain image binding but is typed here as
   * TouchImageView. The view the layout declares at that id must therefore be of that class.
   */
  @NonNull
  public final TouchImageView containedImage;

  @NonNull
  public final ProgressBar largeSpinner;

  @NonNull
  public final LinearLayout loadingContainer;

  /**
   * This field holds a ViewNoImageBinding, not a LinearLayout. The view found under the id
   * noImageGreyBackground is an included layout that is bound through its own class.
   */
  @NonNull
  public final ViewNoImageBinding noImageGreyBackground;

  @NonNull
  public final ViewNoLongerAvailableBinding noLongerAvailable;

  @NonNull
  public final ViewSelectorBinding selector;

  @NonNull
  public final ProgressBar smallSpinner;

  @NonNull
  public final ImageView spinButton;

  @NonNull
  public final ImageView videoPlayButton;

  public ContainedTouchImageViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TouchImageView containedImage, @NonNull ProgressBar largeSpinner,
      @NonNull LinearLayout loadingContainer,
      @NonNull ViewNoImageBinding noImageGreyBackground,
      @NonNull ViewNoLongerAvailableBinding noLongerAvailable, @NonNull ViewSelectorBinding selector,
      @NonNull ProgressBar smallSpinner, @NonNull ImageView spinButton,
      @NonNull ImageView videoPlayButton) {
    this.rootView = rootView;
    this.containedImage = containedImage;
    this.largeSpinner = largeSpinner;
    this.loadingContainer = loadingContainer;
    this.noImageGreyBackground = noImageGreyBackground;
    this.noLongerAvailable = noLongerAvailable;
    this.selector = selector;
    this.smallSpinner = smallSpinner;
    this.spinButton = spinButton;
    this.videoPlayButton = videoPlayButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainedTouchImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainedTouchImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so a null parent is allowed. When attachToParent is true,
    // addView is called on the parent, so a parent is then required.
    View root = inflater.inflate(R.layout.contained_touch_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainedTouchImageViewBinding bind(@NonNull View rootView) {
    // Each lookup assigns id first. A null result breaks out of the labeled block and leaves id
    // set to the missing view for the message below.
    int id;
    missingId: {
      id = R.id.contained_image;
      TouchImageView containedImage = ViewBindings.findChildViewById(rootView, id);
      if (containedImage == null) {
        break missingId;
      }

      id = R.id.largeSpinner;
      ProgressBar largeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (largeSpinner == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.noImageGreyBackground;
      View noImageGreyBackground = ViewBindings.findChildViewById(rootView, id);
      if (noImageGreyBackground == null) {
        break missingId;
      }
      // This method only checks that the included view is present. Its inner views are resolved by
      // ViewNoImageBinding.bind.
      ViewNoImageBinding binding_noImageGreyBackground = ViewNoImageBinding.bind(noImageGreyBackground);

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
      // The three nested bindings are built as each included view is found, so they exist before
      // the later plain views are checked.
      ViewSelectorBinding binding_selector = ViewSelectorBinding.bind(selector);

      id = R.id.smallSpinner;
      ProgressBar smallSpinner = ViewBindings.findChildViewById(rootView, id);
      if (smallSpinner == null) {
        break missingId;
      }

      id = R.id.spin_button;
      ImageView spinButton = ViewBindings.findChildViewById(rootView, id);
      if (spinButton == null) {
        break missingId;
      }

      id = R.id.video_play_button;
      ImageView videoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayButton == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout only after all nine lookups succeed. A root of another
      // type throws ClassCastException here.
      return new ContainedTouchImageViewBinding((RelativeLayout) rootView, containedImage,
          largeSpinner, loadingContainer, binding_noImageGreyBackground, binding_noLongerAvailable,
          binding_selector, smallSpinner, spinButton, videoPlayButton);
    }
    // The exception is a NullPointerException whose message ends with the missing id's resource
    // name in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
