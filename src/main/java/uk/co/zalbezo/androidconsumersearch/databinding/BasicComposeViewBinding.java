/*
 * Wraps the basic_compose_view layout, whose root is a ComposeView. bind checks the view for null
 * and then uses the same view for both rootView and container, so the two fields always refer to
 * one object.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import uk.co.zalbezo.androidconsumersearch.R;

public final class BasicComposeViewBinding implements ViewBinding {
  @NonNull
  public final ComposeView rootView;

  @NonNull
  public final ComposeView container;

  @NonNull
  public static BasicComposeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BasicComposeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only by the addView below, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.basic_compose_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public BasicComposeViewBinding(@NonNull ComposeView rootView, @NonNull ComposeView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static BasicComposeViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is made: the container is the root itself, and this cast throws
    // ClassCastException if the root is not a ComposeView.
    ComposeView container = (ComposeView) rootView;

    return new BasicComposeViewBinding((ComposeView) rootView, container);
  }
}
