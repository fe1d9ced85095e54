/*
 * Binds the fragment_advert_image_gallery layout: a FrameLayout root holding a ViewPager for
 * images, a page indicator, action text, and an empty-state FrameLayout with an add-photos button.
 * inflate builds the tree and hands its root to bind. bind finds all five children by id before it
 * constructs the binding, so a binding object exists only when every view is present.
 */
package uk.co.zalbezo.androidconsumersearch.sell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import uk.co.zalbezo.androidconsumersearch.sell.R;
import uk.co.zalbezo.design.views.ATButton;

public final class FragmentAdvertImageGalleryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView imageActionText;

  @NonNull
  public final ATButton imageGalleryAddPhotosButton;

  @NonNull
  public final FrameLayout imageGalleryEmptyStateLayout;

  @NonNull
  public final ViewPager imageGalleryViewPager;

  @NonNull
  public final TextView pageIndicatorText;

  /**
   * All six parameters are positional and two pairs share a type (TextView and FrameLayout), so
   * swapping same-typed arguments compiles but binds the wrong views.
   */
  public FragmentAdvertImageGalleryBinding(@NonNull FrameLayout rootView,
      @NonNull TextView imageActionText, @NonNull ATButton imageGalleryAddPhotosButton,
      @NonNull FrameLayout imageGalleryEmptyStateLayout, @NonNull ViewPager imageGalleryViewPager,
      @NonNull TextView pageIndicatorText) {
    this.rootView = rootView;
    this.imageActionText = imageActionText;
    this.imageGalleryAddPhotosButton = imageGalleryAddPhotosButton;
    this.imageGalleryEmptyStateLayout = imageGalleryEmptyStateLayout;
    this.imageGalleryViewPager = imageGalleryViewPager;
    this.pageIndicatorText = pageIndicatorText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvertImageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvertImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the view is added with addView below
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.fragment_advert_image_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvertImageGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order and each sets id first, so on a break id names the first absent
    // view. If image_gallery_view_pager is missing, three checks pass, the error names that id,
    // and page_indicator_text is never checked.
    missingId: {
      id = R.id.image_action_text;
      TextView imageActionText = ViewBindings.findChildViewById(rootView, id);
      if (imageActionText == null) {
        break missingId;
      }

      id = R.id.image_gallery_add_photos_button;
      ATButton imageGalleryAddPhotosButton = ViewBindings.findChildViewById(rootView, id);
      if (imageGalleryAddPhotosButton == null) {
        break missingId;
      }

      id = R.id.image_gallery_empty_state_layout;
      FrameLayout imageGalleryEmptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageGalleryEmptyStateLayout == null) {
        break missingId;
      }

      id = R.id.image_gallery_view_pager;
      ViewPager imageGalleryViewPager = ViewBindings.findChildViewById(rootView, id);
      if (imageGalleryViewPager == null) {
        break missingId;
      }

      id = R.id.page_indicator_text;
      TextView pageIndicatorText = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicatorText == null) {
        break missingId;
      }

      return new FragmentAdvertImageGalleryBinding((FrameLayout) rootView, imageActionText,
          imageGalleryAddPhotosButton, imageGalleryEmptyStateLayout, imageGalleryViewPager,
          pageIndicatorText);
    }
    // Converts the id into its resource name so that the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
