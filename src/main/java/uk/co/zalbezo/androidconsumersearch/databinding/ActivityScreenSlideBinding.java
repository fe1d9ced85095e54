/*
 * Wraps the activity_screen_slide layout, exposing its RelativeLayout root along with a ViewPager,
 * a position TextView, title and price TextViews and their LinearLayout container. inflate builds
 * the view tree and hands it to bind. bind looks up each child by id in a fixed order, and it
 * either returns a binding holding all of them or throws naming the first id it could not find.
 * The constructor stores whatever views it is given without checks, so bind is the route that
 * ensures every field is filled.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ActivityScreenSlideBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout advertInfoContainer;

  @NonNull
  public final TextView fpaPrice;

  @NonNull
  public final TextView fpaTitle;

  @NonNull
  public final RelativeLayout fullPageGalleryView;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView pagerPosition;

  @NonNull
  public static ActivityScreenSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view afterwards keeps attaching under the
    // caller's flag. With the flag true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_screen_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public ActivityScreenSlideBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout advertInfoContainer, @NonNull TextView fpaPrice,
      @NonNull TextView fpaTitle, @NonNull RelativeLayout fullPageGalleryView,
      @NonNull ViewPager pager, @NonNull TextView pagerPosition) {
    this.rootView = rootView;
    this.advertInfoContainer = advertInfoContainer;
    this.fpaPrice = fpaPrice;
    this.fpaTitle = fpaTitle;
    this.fullPageGalleryView = fullPageGalleryView;
    this.pager = pager;
    this.pagerPosition = pagerPosition;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenSlideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.advertInfoContainer;
      LinearLayout advertInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (advertInfoContainer == null) {
        break missingId;
      }

      id = R.id.fpaPrice;
      TextView fpaPrice = ViewBindings.findChildViewById(rootView, id);
      if (fpaPrice == null) {
        break missingId;
      }

      id = R.id.fpaTitle;
      TextView fpaTitle = ViewBindings.findChildViewById(rootView, id);
      if (fpaTitle == null) {
        break missingId;
      }

      // No lookup is made here: this field is the root itself cast to RelativeLayout, so it can
      // never be missing and is the same object as rootView. The cast throws ClassCastException
      // here, before the pager is looked up, if the root is some other type.
      RelativeLayout fullPageGalleryView = (RelativeLayout) rootView;

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pagerPosition;
      TextView pagerPosition = ViewBindings.findChildViewById(rootView, id);
      if (pagerPosition == null) {
        break missingId;
      }

      // This is reached only when all five lookups returned non-null views. The second cast of
      // rootView repeats the one already done for fullPageGalleryView.
      return new ActivityScreenSlideBinding((RelativeLayout) rootView, advertInfoContainer,
          fpaPrice, fpaTitle, fullPageGalleryView, pager, pagerPosition);
    }
    // id keeps the last value assigned before the break. For example, if advertInfoContainer,
    // fpaPrice and fpaTitle are found but pager is absent, id is R.id.pager, and the message names
    // pager even if pagerPosition is absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
