/*
 * Finds and holds the views of the compare layout. inflate builds the tree and passes its root to
 * bind. bind requires five views, found in order: the content container, the details, images and
 * map buttons, then the loading spinner. The first one missing stops the lookup and raises a
 * NullPointerException that names its resource.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class FragmentCompareBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout compareContainer;

  @NonNull
  public final LinearLayout compareDetailsButton;

  @NonNull
  public final LinearLayout compareImagesButton;

  @NonNull
  public final LinearLayout compareMapButton;

  /**
   * Declared as a RelativeLayout, so the loading_spinner id must sit on a RelativeLayout or a
   * subclass of it.
   */
  @NonNull
  public final RelativeLayout loadingSpinner;

  public FragmentCompareBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout compareContainer, @NonNull LinearLayout compareDetailsButton,
      @NonNull LinearLayout compareImagesButton, @NonNull LinearLayout compareMapButton,
      @NonNull RelativeLayout loadingSpinner) {
    this.rootView = rootView;
    this.compareContainer = compareContainer;
    this.compareDetailsButton = compareDetailsButton;
    this.compareImagesButton = compareImagesButton;
    this.compareMapButton = compareMapButton;
    this.loadingSpinner = loadingSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the layout's FrameLayout root. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.fragment_compare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A break leaves id at the first null lookup. If compare_images_button is missing, the message
    // names it and the map button and spinner are never searched.
    missingId: {
      id = R.id.compare_container;
      FrameLayout compareContainer = ViewBindings.findChildViewById(rootView, id);
      if (compareContainer == null) {
        break missingId;
      }

      id = R.id.compare_details_button;
      LinearLayout compareDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (compareDetailsButton == null) {
        break missingId;
      }

      id = R.id.compare_images_button;
      LinearLayout compareImagesButton = ViewBindings.findChildViewById(rootView, id);
      if (compareImagesButton == null) {
        break missingId;
      }

      id = R.id.compare_map_button;
      LinearLayout compareMapButton = ViewBindings.findChildViewById(rootView, id);
      if (compareMapButton == null) {
        break missingId;
      }

      id = R.id.loading_spinner;
      RelativeLayout loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException.
      return new FragmentCompareBinding((FrameLayout) rootView, compareContainer,
          compareDetailsButton, compareImagesButton, compareMapButton, loadingSpinner);
    }
    // Reached only after a break, with id already set to the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
