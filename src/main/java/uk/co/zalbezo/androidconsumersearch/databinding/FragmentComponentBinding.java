/*
 * Binds the component-screen layout: a FrameLayout root holding a component container, a progress
 * bar, a nested scroll view and two included sub-layouts for an error state and a loading screen.
 * bind looks up each child by ID. For the two included views, it finds the sub-layout's root and
 * passes it to that layout's own bind, so those fields are nested binding objects rather than
 * views. A child of this layout that is absent stops construction with a NullPointerException
 * naming its ID.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.composable.views.ComponentContainer;
import uk.co.zalbezo.design.databinding.AtLoadingBinding;

public final class FragmentComponentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ComponentContainer componentFragmentContainer;

  /**
   * This is a nested binding, not a view: reach its views through its own fields, or through its
   * getRoot.
   */
  @NonNull
  public final ComponentViewErrorStateBinding componentFragmentErrorView;

  @NonNull
  public final AtLoadingBinding componentFragmentLoadingScreen;

  @NonNull
  public final ProgressBar componentFragmentProgressBar;

  @NonNull
  public final NestedScrollView componentFragmentScrollView;

  /**
   * Stores all references as given, including the two nested bindings, and checks none of them.
   */
  public FragmentComponentBinding(@NonNull FrameLayout rootView,
      @NonNull ComponentContainer componentFragmentContainer,
      @NonNull ComponentViewErrorStateBinding componentFragmentErrorView,
      @NonNull AtLoadingBinding componentFragmentLoadingScreen,
      @NonNull ProgressBar componentFragmentProgressBar,
      @NonNull NestedScrollView componentFragmentScrollView) {
    this.rootView = rootView;
    this.componentFragmentContainer = componentFragmentContainer;
    this.componentFragmentErrorView = componentFragmentErrorView;
    this.componentFragmentLoadingScreen = componentFragmentLoadingScreen;
    this.componentFragmentProgressBar = componentFragmentProgressBar;
    this.componentFragmentScrollView = componentFragmentScrollView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so root is the FrameLayout; a true attachToParent requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.fragment_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComponentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out and is reported by its ID.
    int id;
    missingId: {
      id = R.id.componentFragmentContainer;
      ComponentContainer componentFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (componentFragmentContainer == null) {
        break missingId;
      }

      id = R.id.componentFragmentErrorView;
      // Looked up as a plain View, because only the included layout's root is needed here; its
      // typed children come from the nested bind call.
      View componentFragmentErrorView = ViewBindings.findChildViewById(rootView, id);
      if (componentFragmentErrorView == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a non-null root.
      // Anything it throws leaves this method directly, without passing through the missing-ID
      // report below.
      ComponentViewErrorStateBinding binding_componentFragmentErrorView = ComponentViewErrorStateBinding.bind(componentFragmentErrorView);

      id = R.id.componentFragmentLoadingScreen;
      View componentFragmentLoadingScreen = ViewBindings.findChildViewById(rootView, id);
      if (componentFragmentLoadingScreen == null) {
        break missingId;
      }
      // This nested bind runs before the progress bar and scroll view are looked up, so a failure
      // here ends the method before those views are checked.
      AtLoadingBinding binding_componentFragmentLoadingScreen = AtLoadingBinding.bind(componentFragmentLoadingScreen);

      id = R.id.componentFragmentProgressBar;
      ProgressBar componentFragmentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (componentFragmentProgressBar == null) {
        break missingId;
      }

      id = R.id.componentFragmentScrollView;
      NestedScrollView componentFragmentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (componentFragmentScrollView == null) {
        break missingId;
      }

      // Passes the nested bindings, not the raw included views, to the constructor; the root must
      // be a FrameLayout for the cast.
      return new FragmentComponentBinding((FrameLayout) rootView, componentFragmentContainer,
          binding_componentFragmentErrorView, binding_componentFragmentLoadingScreen,
          componentFragmentProgressBar, componentFragmentScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
