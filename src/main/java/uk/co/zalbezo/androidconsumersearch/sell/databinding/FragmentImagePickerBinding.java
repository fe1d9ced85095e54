/*
 * Gives typed access to the views of the image picker layout, so callers reach them through fields
 * instead of repeated lookups. inflate builds R.layout.fragment_image_picker and passes its root
 * to bind; a caller that already holds an inflated root calls bind directly. bind resolves eight
 * required children by ID and wraps them, with the root, in a binding whose fields are final. If a
 * child is absent, it throws a NullPointerException naming the first absent ID. getRoot returns
 * the root that bind received.
 */
package uk.co.zalbezo.androidconsumersearch.sell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.sell.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class FragmentImagePickerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ATTextView dragToOrderText;

  @NonNull
  public final RecyclerView imagesRecyclerView;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final RelativeLayout infoPanel;

  @NonNull
  public final FrameLayout photoGuideContainer;

  @NonNull
  public final RelativeLayout photosUploadingOverlay;

  @NonNull
  public final ATTextView photosUploadingText;

  @NonNull
  public final ATButton saveButton;

  /**
   * Stores the views as given, with no checks; bind is the path that verifies each one was found,
   * so direct callers must supply non-null views from one layout.
   */
  public FragmentImagePickerBinding(@NonNull RelativeLayout rootView,
      @NonNull ATTextView dragToOrderText, @NonNull RecyclerView imagesRecyclerView,
      @NonNull ImageView infoButton, @NonNull RelativeLayout infoPanel,
      @NonNull FrameLayout photoGuideContainer, @NonNull RelativeLayout photosUploadingOverlay,
      @NonNull ATTextView photosUploadingText, @NonNull ATButton saveButton) {
    this.rootView = rootView;
    this.dragToOrderText = dragToOrderText;
    this.imagesRecyclerView = imagesRecyclerView;
    this.infoButton = infoButton;
    this.infoPanel = infoPanel;
    this.photoGuideContainer = photoGuideContainer;
    this.photosUploadingOverlay = photosUploadingOverlay;
    this.photosUploadingText = photosUploadingText;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, because with attachToRoot true LayoutInflater returns the parent
    // and bind would search the wrong view; passing parent still gives the root layout params
    // suited to it.
    View root = inflater.inflate(R.layout.fragment_image_picker, parent, false);
    // Attaching is done here instead, which requires a non-null parent whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagePickerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A failed check breaks out of this block, past the return, with id still set to the failing
    // ID; for example, if info_button is absent, the first two lookups succeed, id stays
    // R.id.info_button and that name is reported.
    missingId: {
      id = R.id.drag_to_order_text;
      ATTextView dragToOrderText = ViewBindings.findChildViewById(rootView, id);
      if (dragToOrderText == null) {
        break missingId;
      }

      id = R.id.images_recycler_view;
      RecyclerView imagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.info_button;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.info_panel;
      RelativeLayout infoPanel = ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }

      id = R.id.photo_guide_container;
      FrameLayout photoGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoGuideContainer == null) {
        break missingId;
      }

      id = R.id.photos_uploading_overlay;
      RelativeLayout photosUploadingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (photosUploadingOverlay == null) {
        break missingId;
      }

      id = R.id.photos_uploading_text;
      ATTextView photosUploadingText = ViewBindings.findChildViewById(rootView, id);
      if (photosUploadingText == null) {
        break missingId;
      }

      id = R.id.save_button;
      ATButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, but this cast runs only after all eight lookups
      // succeed, so a root of the wrong type that also lacks a child reports the missing ID first.
      return new FragmentImagePickerBinding((RelativeLayout) rootView, dragToOrderText,
          imagesRecyclerView, infoButton, infoPanel, photoGuideContainer, photosUploadingOverlay,
          photosUploadingText, saveButton);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; this
    // String may share the label's name because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
