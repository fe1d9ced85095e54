/*
 * Binds the sign-in layout by finding its loading spinner, tab layout, view pager and a frame
 * container beneath a FrameLayout root. Both inflate overloads inflate without attaching, add the
 * view to the parent only when asked, and pass the inflated view to bind. bind looks the four
 * children up in a fixed order and either returns a binding holding all of them or throws, naming
 * the first one that is absent.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.ATProgressBar;

public final class ActivitySignInBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ATProgressBar activitySignInLoadingSpinner;

  @NonNull
  public final TabLayout activitySignInTabLayout;

  @NonNull
  public final ViewPager2 activitySignInViewPager;

  @NonNull
  public final FrameLayout confirmDetailsContainer;

  public ActivitySignInBinding(@NonNull FrameLayout rootView,
      @NonNull ATProgressBar activitySignInLoadingSpinner,
      @NonNull TabLayout activitySignInTabLayout, @NonNull ViewPager2 activitySignInViewPager,
      @NonNull FrameLayout confirmDetailsContainer) {
    this.rootView = rootView;
    this.activitySignInLoadingSpinner = activitySignInLoadingSpinner;
    this.activitySignInTabLayout = activitySignInTabLayout;
    this.activitySignInViewPager = activitySignInViewPager;
    this.confirmDetailsContainer = confirmDetailsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the inflated view itself, not the parent that an
    // attaching inflate would return; parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignInBinding bind(@NonNull View rootView) {
    // id always holds the most recent id searched, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.activitySignInLoadingSpinner;
      // findChildViewById searches only the descendants of rootView, never rootView itself.
      ATProgressBar activitySignInLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (activitySignInLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.activitySignInTabLayout;
      TabLayout activitySignInTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (activitySignInTabLayout == null) {
        break missingId;
      }

      id = R.id.activitySignInViewPager;
      ViewPager2 activitySignInViewPager = ViewBindings.findChildViewById(rootView, id);
      if (activitySignInViewPager == null) {
        break missingId;
      }

      id = R.id.confirm_details_container;
      FrameLayout confirmDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (confirmDetailsContainer == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout; any other type throws
      // ClassCastException.
      return new ActivitySignInBinding((FrameLayout) rootView, activitySignInLoadingSpinner,
          activitySignInTabLayout, activitySignInViewPager, confirmDetailsContainer);
    }
    // For example, with the spinner found but the tab layout missing, id is
    // R.id.activitySignInTabLayout and the message ends with a name of the form
    // package:id/activitySignInTabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
