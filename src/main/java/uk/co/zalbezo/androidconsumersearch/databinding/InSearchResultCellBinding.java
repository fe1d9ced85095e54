/*
 * Binds the in_search_result_cell layout, whose root is a LinearLayout that serves as its only
 * named view, inSearchAdView. inflate creates the tree and hands it to bind. bind needs no child
 * lookups.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.zalbezo.androidconsumersearch.R;

public final class InSearchResultCellBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout inSearchAdView;

  public InSearchResultCellBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout inSearchAdView) {
    this.rootView = rootView;
    this.inSearchAdView = inSearchAdView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InSearchResultCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InSearchResultCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.in_search_result_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InSearchResultCellBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // inSearchAdView is the root itself, so both fields refer to the same LinearLayout. A root of
    // any other type throws ClassCastException.
    LinearLayout inSearchAdView = (LinearLayout) rootView;

    return new InSearchResultCellBinding((LinearLayout) rootView, inSearchAdView);
  }
}
