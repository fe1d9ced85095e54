/*
 * Binds the my-car profile page layout, whose root must be a RelativeLayout holding two frame
 * containers, a loading bar, a profile view and two scroll views. bind resolves the four required
 * children in order and stops at the first absent one, throwing with its resource name. The two
 * scroll view fields are set to null when the layout lacks them. Both inflate overloads go through
 * bind, so they give the same guarantees.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class FragmentMyCarProfilePageBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout rather than View, so getRoot returns it with no cast needed by the
   * caller.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout carDetailContainer;

  @NonNull
  public final FrameLayout detailsFoundContainer;

  /**
   * Optional: it stays null when the layout has no view with this id, and scrollViewMyCarProfile
   * below behaves the same way.
   */
  @Nullable
  public final ScrollView myCarProfileScrollView;

  @NonNull
  public final ProgressBar profileLoading;

  @NonNull
  public final LinearLayout profileView;

  @Nullable
  public final ScrollView scrollViewMyCarProfile;

  public FragmentMyCarProfilePageBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout carDetailContainer, @NonNull FrameLayout detailsFoundContainer,
      @Nullable ScrollView myCarProfileScrollView, @NonNull ProgressBar profileLoading,
      @NonNull LinearLayout profileView, @Nullable ScrollView scrollViewMyCarProfile) {
    this.rootView = rootView;
    this.carDetailContainer = carDetailContainer;
    this.detailsFoundContainer = detailsFoundContainer;
    this.myCarProfileScrollView = myCarProfileScrollView;
    this.profileLoading = profileLoading;
    this.profileView = profileView;
    this.scrollViewMyCarProfile = scrollViewMyCarProfile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCarProfilePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCarProfilePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build layout params here; attaching happens below, and only when a
    // non-null parent is given with attachToParent true.
    View root = inflater.inflate(R.layout.fragment_my_car_profile_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCarProfilePageBinding bind(@NonNull View rootView) {
    int id;
    // Checks run as car detail container, details found container, loading bar, profile view. If
    // the first two exist and the loading bar does not, id holds profile_loading when the block is
    // left.
    missingId: {
      id = R.id.car_detail_container;
      FrameLayout carDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (carDetailContainer == null) {
        break missingId;
      }

      id = R.id.details_found_container;
      FrameLayout detailsFoundContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsFoundContainer == null) {
        break missingId;
      }

      // No id assignment and no null check, so an absent view passes through as null.
      ScrollView myCarProfileScrollView = ViewBindings.findChildViewById(rootView, R.id.myCarProfileScrollView);

      id = R.id.profile_loading;
      ProgressBar profileLoading = ViewBindings.findChildViewById(rootView, id);
      if (profileLoading == null) {
        break missingId;
      }

      id = R.id.profile_view;
      LinearLayout profileView = ViewBindings.findChildViewById(rootView, id);
      if (profileView == null) {
        break missingId;
      }

      ScrollView scrollViewMyCarProfile = ViewBindings.findChildViewById(rootView, R.id.scrollViewMyCarProfile);

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when every
      // child was found.
      return new FragmentMyCarProfilePageBinding((RelativeLayout) rootView, carDetailContainer,
          detailsFoundContainer, myCarProfileScrollView, profileLoading, profileView,
          scrollViewMyCarProfile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
