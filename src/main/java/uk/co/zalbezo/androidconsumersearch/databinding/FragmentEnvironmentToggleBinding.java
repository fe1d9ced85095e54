/*
 * Binds a layout with a single required radio group inside a ConstraintLayout root. The inflate
 * overloads inflate without attaching, add the view to the parent on request, and call bind, which
 * returns the binding or throws naming the radio group's id when it is absent.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.design.views.ATRadioGroup;

public final class FragmentEnvironmentToggleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ATRadioGroup environmentRadioGroup;

  public FragmentEnvironmentToggleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ATRadioGroup environmentRadioGroup) {
    this.rootView = rootView;
    this.environmentRadioGroup = environmentRadioGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnvironmentToggleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnvironmentToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes sure bind receives the inflated root rather than parent.
    View root = inflater.inflate(R.layout.fragment_environment_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnvironmentToggleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // There is only one lookup, so any failure names environmentRadioGroup.
      id = R.id.environmentRadioGroup;
      ATRadioGroup environmentRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (environmentRadioGroup == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
      return new FragmentEnvironmentToggleBinding((ConstraintLayout) rootView,
          environmentRadioGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
