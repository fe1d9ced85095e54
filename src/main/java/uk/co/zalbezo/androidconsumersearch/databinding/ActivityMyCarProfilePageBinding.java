/*
 * Binds the activity_my_car_profile_page layout, a LinearLayout root with a FrameLayout child
 * under my_car_profile_container, into a two-field holder. inflate inflates without attaching,
 * optionally adds the root to a parent, then calls bind. bind looks up the child and throws a
 * NullPointerException naming the id if it is missing, so each returned binding holds both views.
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

public final class ActivityMyCarProfilePageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout myCarProfileContainer;

  public ActivityMyCarProfilePageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout myCarProfileContainer) {
    this.rootView = rootView;
    this.myCarProfileContainer = myCarProfileContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCarProfilePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or the addView call throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityMyCarProfilePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_car_profile_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCarProfilePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.my_car_profile_container;
      FrameLayout myCarProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (myCarProfileContainer == null) {
        break missingId;
      }

      // The child has been found by this point, but the cast can still throw ClassCastException if
      // the layout's root is not a LinearLayout.
      return new ActivityMyCarProfilePageBinding((LinearLayout) rootView, myCarProfileContainer);
    }
    // The message ends with the full resource name, for example package, id type and
    // my_car_profile_container, after "Missing required view with ID: ".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
