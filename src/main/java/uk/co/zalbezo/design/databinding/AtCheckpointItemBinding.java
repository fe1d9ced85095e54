/*
 * View binding for the checkpoint item layout, whose LinearLayoutCompat root doubles as
 * checkpointsContainer and holds a ComposeView and a content container. bind fetches the two
 * children by id and throws with the missing one's resource name.
 */
package uk.co.zalbezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.design.R;

public final class AtCheckpointItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final ComposeView checkpointsComposeView;

  @NonNull
  public final LinearLayoutCompat checkpointsContainer;

  @NonNull
  public final LinearLayoutCompat checkpointsContentView;

  public AtCheckpointItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ComposeView checkpointsComposeView,
      @NonNull LinearLayoutCompat checkpointsContainer,
      @NonNull LinearLayoutCompat checkpointsContentView) {
    this.rootView = rootView;
    this.checkpointsComposeView = checkpointsComposeView;
    this.checkpointsContainer = checkpointsContainer;
    this.checkpointsContentView = checkpointsContentView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static AtCheckpointItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtCheckpointItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and is attached by hand only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.at_checkpoint_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtCheckpointItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkpointsComposeView;
      // Looked up first, so its absence is reported even before the root type is checked.
      ComposeView checkpointsComposeView = ViewBindings.findChildViewById(rootView, id);
      if (checkpointsComposeView == null) {
        break missingId;
      }

      // The root is the container; a root that is not a LinearLayoutCompat throws
      // ClassCastException here, after the compose view has been found.
      LinearLayoutCompat checkpointsContainer = (LinearLayoutCompat) rootView;

      id = R.id.checkpointsContentView;
      LinearLayoutCompat checkpointsContentView = ViewBindings.findChildViewById(rootView, id);
      if (checkpointsContentView == null) {
        break missingId;
      }

      // rootView and checkpointsContainer refer to the same object.
      return new AtCheckpointItemBinding((LinearLayoutCompat) rootView, checkpointsComposeView,
          checkpointsContainer, checkpointsContentView);
    }
    // id holds whichever lookup broke out of the block, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
