/*
 * Wraps only the root ScrollView of the valuations layout. There are no child lookups, so bind
 * fails only on a null root or one that is not a ScrollView.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.zalbezo.androidconsumersearch.R;

public final class FragmentZalbeZoValuationsBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  public FragmentZalbeZoValuationsBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZalbeZoValuationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZalbeZoValuationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches by hand when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auto_trader_valuations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZalbeZoValuationsBinding bind(@NonNull View rootView) {
    // There is no child id to name, so a null root reports "rootView" instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the root is a ScrollView.
    return new FragmentZalbeZoValuationsBinding((ScrollView) rootView);
  }
}
