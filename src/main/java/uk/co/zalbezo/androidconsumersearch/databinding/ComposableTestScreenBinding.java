/*
 * Binds the composable_test_screen layout, whose root is a ScrollView, to typed references for two
 * component containers and a Compose view. Both inflate overloads inflate the layout without
 * attaching it, optionally add it to a parent, and then pass the root to bind. The bind method
 * looks up each child by id in a fixed order and fails on the first one that is absent.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.composable.views.ComponentContainer;

public final class ComposableTestScreenBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ComponentContainer componentContainer;

  @NonNull
  public final ScrollView componentFragmentScrollView;

  @NonNull
  public final ComponentContainer debugPanelContainer;

  @NonNull
  public final ComposeView navigationButtonLayout;

  public ComposableTestScreenBinding(@NonNull ScrollView rootView,
      @NonNull ComponentContainer componentContainer,
      @NonNull ScrollView componentFragmentScrollView,
      @NonNull ComponentContainer debugPanelContainer, @NonNull ComposeView navigationButtonLayout) {
    this.rootView = rootView;
    this.componentContainer = componentContainer;
    this.componentFragmentScrollView = componentFragmentScrollView;
    this.debugPanelContainer = debugPanelContainer;
    this.navigationButtonLayout = navigationButtonLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposableTestScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposableTestScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout params without adding
    // the view. When attachToParent is true, the parent must be non-null, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.composable_test_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposableTestScreenBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress. When a lookup breaks out of the labeled block,
    // the message therefore names exactly the view that was missing.
    int id;
    missingId: {
      id = R.id.componentContainer;
      ComponentContainer componentContainer = ViewBindings.findChildViewById(rootView, id);
      if (componentContainer == null) {
        break missingId;
      }

      // This field is the root itself cast to ScrollView, so componentFragmentScrollView and
      // rootView refer to the same object. A root of another type throws ClassCastException here.
      ScrollView componentFragmentScrollView = (ScrollView) rootView;

      id = R.id.debugPanelContainer;
      ComponentContainer debugPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (debugPanelContainer == null) {
        break missingId;
      }

      id = R.id.navigationButtonLayout;
      ComposeView navigationButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationButtonLayout == null) {
        break missingId;
      }

      return new ComposableTestScreenBinding((ScrollView) rootView, componentContainer,
          componentFragmentScrollView, debugPanelContainer, navigationButtonLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
