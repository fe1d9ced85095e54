/*
 * Binds the at_loading layout, a FrameLayout root containing a ProgressBar, and exposes the root
 * twice, as rootView and as loadingLayout. The inflate overloads build the layout and pass it to
 * bind. bind requires the progress bar by ID and otherwise throws a NullPointerException with that
 * ID's resource name.
 */
package uk.co.zalbezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.design.R;

public final class AtLoadingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar formProgressBar;

  @NonNull
  public final FrameLayout loadingLayout;

  public AtLoadingBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar formProgressBar,
      @NonNull FrameLayout loadingLayout) {
    this.rootView = rootView;
    this.formProgressBar = formProgressBar;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned root as the layout's FrameLayout; an
    // attachToParent of true then needs a non-null parent.
    View root = inflater.inflate(R.layout.at_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.formProgressBar;
      ProgressBar formProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (formProgressBar == null) {
        break missingId;
      }

      // The cast comes after the single lookup, so a missing progress bar is reported first; a
      // root of any other type throws ClassCastException here.
      FrameLayout loadingLayout = (FrameLayout) rootView;

      return new AtLoadingBinding((FrameLayout) rootView, formProgressBar, loadingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
