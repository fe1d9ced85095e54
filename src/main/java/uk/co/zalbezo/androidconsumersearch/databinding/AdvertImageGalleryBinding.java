/*
 * Wraps the advert_image_gallery layout: a ConstraintLayout root holding a ViewPager and a counter
 * TextView. inflate creates the view tree and defers to bind. bind resolves both children by id
 * and builds the binding, or it throws a NullPointerException naming the absent id. The
 * constructor does no checking, so only bind guarantees that both fields are non-null.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import uk.co.zalbezo.androidconsumersearch.R;

public final class AdvertImageGalleryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager advertGalleryViewPager;

  @NonNull
  public final TextView imageCounter;

  @NonNull
  public static AdvertImageGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvertImageGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, and the caller's flag then decides whether addView runs. A
    // true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.advert_image_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public AdvertImageGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager advertGalleryViewPager, @NonNull TextView imageCounter) {
    this.rootView = rootView;
    this.advertGalleryViewPager = advertGalleryViewPager;
    this.imageCounter = imageCounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvertImageGalleryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The pager is checked before the counter, so when both are absent the error names the
      // pager's id and the counter is never looked up.
      id = R.id.advertGalleryViewPager;
      ViewPager advertGalleryViewPager = ViewBindings.findChildViewById(rootView, id);
      if (advertGalleryViewPager == null) {
        break missingId;
      }

      id = R.id.imageCounter;
      TextView imageCounter = ViewBindings.findChildViewById(rootView, id);
      if (imageCounter == null) {
        break missingId;
      }

      // This runs only after both children are found. The root cast throws ClassCastException
      // unless the root is a ConstraintLayout.
      return new AdvertImageGalleryBinding((ConstraintLayout) rootView, advertGalleryViewPager,
          imageCounter);
    }
    // Control reaches this line only through a break, so id is one of the two ids looked up above.
    // It is turned into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
