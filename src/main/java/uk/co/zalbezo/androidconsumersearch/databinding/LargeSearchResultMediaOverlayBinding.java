/*
 * Binds the media overlay layout: bind finds six required children by id under the given root,
 * namely an image count, an image icon, a 360 rotation icon and its text, and a video text and
 * icon, and stores them with the root. LargeSearchResultBinding.bind calls this bind on the
 * overlay view it finds, so any failure here surfaces while the larger card is being bound.
 * inflate serves standalone use of the same layout.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

/**
 * Every field is final and set once. The constructor stores the views it is given as references to
 * views in the live tree.
 */
public final class LargeSearchResultMediaOverlayBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView imageCount;

  @NonNull
  public final AppCompatImageView imageIcon;

  @NonNull
  public final AppCompatImageView rotate360Icon;

  @NonNull
  public final AppCompatTextView rotate360Text;

  @NonNull
  public final AppCompatTextView video;

  @NonNull
  public final AppCompatImageView videoIcon;

  public LargeSearchResultMediaOverlayBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView imageCount, @NonNull AppCompatImageView imageIcon,
      @NonNull AppCompatImageView rotate360Icon, @NonNull AppCompatTextView rotate360Text,
      @NonNull AppCompatTextView video, @NonNull AppCompatImageView videoIcon) {
    this.rootView = rootView;
    this.imageCount = imageCount;
    this.imageIcon = imageIcon;
    this.rotate360Icon = rotate360Icon;
    this.rotate360Text = rotate360Text;
    this.video = video;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LargeSearchResultMediaOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LargeSearchResultMediaOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, then adds the root itself when asked. Passing
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.large_search_result_media_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LargeSearchResultMediaOverlayBinding bind(@NonNull View rootView) {
    int id;
    // The ids mix styles (image_count beside imageIcon). A failure message shows the resource name
    // as written in the layout, such as image_count, not the field name imageCount.
    missingId: {
      id = R.id.image_count;
      AppCompatTextView imageCount = ViewBindings.findChildViewById(rootView, id);
      if (imageCount == null) {
        break missingId;
      }

      id = R.id.imageIcon;
      AppCompatImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.rotate_360_icon;
      AppCompatImageView rotate360Icon = ViewBindings.findChildViewById(rootView, id);
      if (rotate360Icon == null) {
        break missingId;
      }

      id = R.id.rotate360Text;
      AppCompatTextView rotate360Text = ViewBindings.findChildViewById(rootView, id);
      if (rotate360Text == null) {
        break missingId;
      }

      id = R.id.video;
      AppCompatTextView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      id = R.id.video_icon;
      AppCompatImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // The root cast comes only after all six lookups. A root that is not a LinearLayoutCompat
      // therefore raises ClassCastException only once every child has been found.
      return new LargeSearchResultMediaOverlayBinding((LinearLayoutCompat) rootView, imageCount,
          imageIcon, rotate360Icon, rotate360Text, video, videoIcon);
    }
    // id still holds the last value assigned, which is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
