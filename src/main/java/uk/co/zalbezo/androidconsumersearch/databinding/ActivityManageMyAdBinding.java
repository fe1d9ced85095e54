/*
 * Binds the activity_manage_my_ad layout, a LinearLayout root with a FrameLayout child under
 * activity_manage_my_ad_fragment_container, into a two-field holder. Both inflate overloads end in
 * bind, which looks up the child and throws a NullPointerException naming the id if it is absent.
 * Only after that check is the root cast to LinearLayout, so a missing child and a wrong root type
 * each raise their own exception.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ActivityManageMyAdBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout activityManageMyAdFragmentContainer;

  public ActivityManageMyAdBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout activityManageMyAdFragmentContainer) {
    this.rootView = rootView;
    this.activityManageMyAdFragmentContainer = activityManageMyAdFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageMyAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that the attachToParent branch alone decides on
   * attachment; that branch needs a non-null parent.
   */
  @NonNull
  public static ActivityManageMyAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_manage_my_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageMyAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_manage_my_ad_fragment_container;
      FrameLayout activityManageMyAdFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityManageMyAdFragmentContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the child has
      // already been found.
      return new ActivityManageMyAdBinding((LinearLayout) rootView,
          activityManageMyAdFragmentContainer);
    }
    // The message carries the full resource name, ending in
    // id/activity_manage_my_ad_fragment_container, rather than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
