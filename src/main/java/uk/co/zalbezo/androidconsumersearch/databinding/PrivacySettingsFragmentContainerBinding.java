/*
 * Wraps the privacy_settings_fragment_container layout, whose only bound view is its root
 * FragmentContainerView, exposed both as rootView and as onboardingFragmentContainer. inflate
 * creates the view and hands it to bind, which searches for no children and only casts the root.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import uk.co.zalbezo.androidconsumersearch.R;

public final class PrivacySettingsFragmentContainerBinding implements ViewBinding {
  public final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView onboardingFragmentContainer;

  public PrivacySettingsFragmentContainerBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView onboardingFragmentContainer) {
    this.rootView = rootView;
    this.onboardingFragmentContainer = onboardingFragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacySettingsFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacySettingsFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater; a true attachToParent
    // with a null parent fails there.
    View root = inflater.inflate(R.layout.privacy_settings_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacySettingsFragmentContainerBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would yield a binding
    // holding nulls instead of failing here with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up pointing to the same root; a root of another type throws
    // ClassCastException.
    FragmentContainerView onboardingFragmentContainer = (FragmentContainerView) rootView;

    return new PrivacySettingsFragmentContainerBinding((FragmentContainerView) rootView,
        onboardingFragmentContainer);
  }
}
