/*
 * Wraps the fragment_part_ex_update_mileage layout, holding its root and an optional dismiss_area
 * child. inflate builds the tree and passes its root to bind, which never fails on a missing
 * child, so callers must null-check dismissArea before use.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class FragmentPartExUpdateMileageBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @Nullable
  public final View dismissArea;

  public FragmentPartExUpdateMileageBinding(@NonNull View rootView, @Nullable View dismissArea) {
    this.rootView = rootView;
    this.dismissArea = dismissArea;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartExUpdateMileageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartExUpdateMileageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached, if asked, by addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_part_ex_update_mileage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartExUpdateMileageBinding bind(@NonNull View rootView) {
    View dismissArea = ViewBindings.findChildViewById(rootView, R.id.dismiss_area);

    // The root is kept as a plain View, so unlike the typed roots there is no cast that can fail.
    return new FragmentPartExUpdateMileageBinding(rootView, dismissArea);
  }
}
