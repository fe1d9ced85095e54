/*
 * Binds the personal details layout, holding only its root and an optional dismiss area. bind has
 * no required views, so it never throws a missing-view exception and returns a binding whatever
 * the layout holds.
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

public final class FragmentPartExPersonalDetailsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Null when the layout has no view with this id, because bind does not check it.
   */
  @Nullable
  public final View dismissArea;

  public FragmentPartExPersonalDetailsBinding(@NonNull View rootView,
      @Nullable View dismissArea) {
    this.rootView = rootView;
    this.dismissArea = dismissArea;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartExPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartExPersonalDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached below only on request, and a null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.fragment_part_ex_personal_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartExPersonalDetailsBinding bind(@NonNull View rootView) {
    // The result is used as it is, so an absent view simply leaves dismissArea null.
    View dismissArea = ViewBindings.findChildViewById(rootView, R.id.dismiss_area);

    return new FragmentPartExPersonalDetailsBinding(rootView, dismissArea);
  }
}
