/*
 * Binds the activity_fpa layout, a FrameLayout root with one FrameLayout child under the
 * advert_container id, into a holder for both views. The inflate overloads inflate the layout
 * without attaching it, optionally add it to a parent, and hand the root to bind. bind throws a
 * NullPointerException naming the id when the child is absent, so a returned binding always holds
 * both views.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ActivityFpaBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout advertContainer;

  public ActivityFpaBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout advertContainer) {
    this.rootView = rootView;
    this.advertContainer = advertContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFpaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or the addView call throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityFpaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fpa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFpaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.advert_container;
      FrameLayout advertContainer = ViewBindings.findChildViewById(rootView, id);
      if (advertContainer == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the child is found, so another root type throws
      // ClassCastException here.
      return new ActivityFpaBinding((FrameLayout) rootView, advertContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
