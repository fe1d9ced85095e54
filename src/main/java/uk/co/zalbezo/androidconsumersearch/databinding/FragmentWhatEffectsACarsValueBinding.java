/*
 * Wraps the inflated fragment_what_effects_a_cars_value layout, whose root must be a ScrollView,
 * so callers can reach that root without looking it up by ID. Both inflate overloads funnel into
 * bind, which only checks for null and casts; the layout exposes no child views.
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

public final class FragmentWhatEffectsACarsValueBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  public FragmentWhatEffectsACarsValueBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhatEffectsACarsValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhatEffectsACarsValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater use the parent's layout
    // params. Attaching is then done by hand, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_what_effects_a_cars_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhatEffectsACarsValueBinding bind(@NonNull View rootView) {
    // The null check runs before the cast, so a null root fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ScrollView throws ClassCastException here.
    return new FragmentWhatEffectsACarsValueBinding((ScrollView) rootView);
  }
}
