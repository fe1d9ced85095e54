/*
 * Binds the settings screen layout, whose ConstraintLayout root holds a logo, two image views that
 * some layout variants lack, and an included layout that gets its own nested binding. inflate
 * creates the view detached, optionally attaches it, then calls bind, which fails only when the
 * included layout or the logo is absent.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ComscoreSettingsFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This is null when the inflated variant has no view with this id, so check it before use.
   */
  @Nullable
  public final ImageView backgroundImage;

  /**
   * This is a nested binding rather than a view; its own getRoot() gives the included view.
   */
  @NonNull
  public final ComscoreLayoutBinding comScoreOnboardingLayout;

  @Nullable
  public final ImageView imageView;

  @NonNull
  public final ImageView logo;

  public ComscoreSettingsFragmentBinding(@NonNull ConstraintLayout rootView,
      @Nullable ImageView backgroundImage,
      @NonNull ComscoreLayoutBinding comScoreOnboardingLayout, @Nullable ImageView imageView,
      @NonNull ImageView logo) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.comScoreOnboardingLayout = comScoreOnboardingLayout;
    this.imageView = imageView;
    this.logo = logo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComscoreSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComscoreSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comscore_settings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComscoreSettingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Optional view, may be absent in some layout variants.
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, R.id.backgroundImage);

      id = R.id.comScoreOnboardingLayout;
      View comScoreOnboardingLayout = ViewBindings.findChildViewById(rootView, id);
      if (comScoreOnboardingLayout == null) {
        break missingId;
      }
      // The included view is bound at once, so a child missing inside it throws from the nested
      // bind with that child's name, before the logo is checked.
      ComscoreLayoutBinding binding_comScoreOnboardingLayout = ComscoreLayoutBinding.bind(comScoreOnboardingLayout);

      // Optional view, may be absent in some layout variants.
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      return new ComscoreSettingsFragmentBinding((ConstraintLayout) rootView, backgroundImage,
          binding_comScoreOnboardingLayout, imageView, logo);
    }
    // Only comScoreOnboardingLayout or logo can reach here, because the optional lookups never set
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
