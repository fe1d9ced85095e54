/*
 * Binds the media_count_overlay layout: a LinearLayout root with an ATTextView for an image count
 * and an ImageView for a video icon. inflate builds the layout and passes the root to bind, which
 * looks up image_count and video_icon by id, throwing a NullPointerException naming the first one
 * absent. mediaOverlayLayout is the root itself, so it and rootView are one object.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class MediaCountOverlayBinding implements ViewBinding {
  public final LinearLayout rootView;

  @NonNull
  public final ATTextView imageCount;

  /**
   * Same instance as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout mediaOverlayLayout;

  @NonNull
  public final ImageView videoIcon;

  public MediaCountOverlayBinding(@NonNull LinearLayout rootView, @NonNull ATTextView imageCount,
      @NonNull LinearLayout mediaOverlayLayout, @NonNull ImageView videoIcon) {
    this.rootView = rootView;
    this.imageCount = imageCount;
    this.mediaOverlayLayout = mediaOverlayLayout;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaCountOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaCountOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the overlay root; attaching is done below and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.media_count_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaCountOverlayBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.image_count;
      ATTextView imageCount = ViewBindings.findChildViewById(rootView, id);
      if (imageCount == null) {
        break missingId;
      }

      // The cast sits between the lookups, so a missing image_count is reported before a root that
      // is not a LinearLayout would fail here with ClassCastException.
      LinearLayout mediaOverlayLayout = (LinearLayout) rootView;

      // Looked up only once image_count is found; if this lookup fails, id holds R.id.video_icon
      // for the message.
      id = R.id.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      return new MediaCountOverlayBinding((LinearLayout) rootView, imageCount, mediaOverlayLayout,
          videoIcon);
    }
    // Reached only through a break, with id naming the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
