/*
 * Wraps the root ConstraintLayout of the manufacturer-approved layout and holds no child views.
 * Binding therefore needs no id lookups and fails only on a null root or one of the wrong type.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import uk.co.zalbezo.androidconsumersearch.R;

public final class FragmentManufacturerApprovedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public FragmentManufacturerApprovedBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManufacturerApprovedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManufacturerApprovedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from a non-null parent but is added to it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_manufacturer_approved, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManufacturerApprovedBinding bind(@NonNull View rootView) {
    // An explicit check turns a null root into a NullPointerException carrying the parameter name,
    // because no child lookup exists that would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a ConstraintLayout.
    return new FragmentManufacturerApprovedBinding((ConstraintLayout) rootView);
  }
}
