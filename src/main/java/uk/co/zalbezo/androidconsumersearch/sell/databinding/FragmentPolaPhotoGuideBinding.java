/*
 * Gives typed access to the photo guide layout, rooted in a ScrollView that contains a ViewPager,
 * a LinearLayout and an ATButton. inflate builds R.layout.fragment_pola_photo_guide and hands its
 * root to bind. bind resolves the three children by ID in the order button, indicator container,
 * pager, and throws a NullPointerException naming the first one absent. A layout missing both the
 * container and the pager therefore reports the container.
 */
package uk.co.zalbezo.androidconsumersearch.sell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import uk.co.zalbezo.androidconsumersearch.sell.R;
import uk.co.zalbezo.design.views.ATButton;

public final class FragmentPolaPhotoGuideBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ATButton gotItButton;

  @NonNull
  public final LinearLayout photoGuideIndicatorContainer;

  @NonNull
  public final ViewPager photoGuideViewPager;

  public FragmentPolaPhotoGuideBinding(@NonNull ScrollView rootView,
      @NonNull ATButton gotItButton, @NonNull LinearLayout photoGuideIndicatorContainer,
      @NonNull ViewPager photoGuideViewPager) {
    this.rootView = rootView;
    this.gotItButton = gotItButton;
    this.photoGuideIndicatorContainer = photoGuideIndicatorContainer;
    this.photoGuideViewPager = photoGuideViewPager;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPolaPhotoGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent yields a root with no parent-specific layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPolaPhotoGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pola_photo_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPolaPhotoGuideBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.got_it_button;
      ATButton gotItButton = ViewBindings.findChildViewById(rootView, id);
      if (gotItButton == null) {
        break missingId;
      }

      id = R.id.photo_guide_indicator_container;
      LinearLayout photoGuideIndicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoGuideIndicatorContainer == null) {
        break missingId;
      }

      id = R.id.photo_guide_view_pager;
      ViewPager photoGuideViewPager = ViewBindings.findChildViewById(rootView, id);
      if (photoGuideViewPager == null) {
        break missingId;
      }

      // The ScrollView cast is the last step, so a root of the wrong type is caught only after all
      // three children are found; a missing child is reported first.
      return new FragmentPolaPhotoGuideBinding((ScrollView) rootView, gotItButton,
          photoGuideIndicatorContainer, photoGuideViewPager);
    }
    // Converts the failing numeric ID into its resource name, so the message names the view entry
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
