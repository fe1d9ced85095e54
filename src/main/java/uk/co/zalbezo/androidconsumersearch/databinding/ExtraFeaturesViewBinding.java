/*
 * Binds the extra_features_view layout, a ConstraintLayout holding a Group plus title, intro and
 * two feature-list text views. inflate builds the tree and optionally attaches it, then bind
 * resolves all five children. Any absent child aborts with a NullPointerException naming it, so a
 * returned binding has every field set.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ExtraFeaturesViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is not a container: setting its visibility applies to the views it
   * references within the same ConstraintLayout.
   */
  @NonNull
  public final Group extraFeaturesGroup;

  @NonNull
  public final TextView extraFeaturesIntro;

  @NonNull
  public final TextView extraFeaturesList;

  @NonNull
  public final TextView extraFeaturesTitle;

  @NonNull
  public final TextView standardFeaturesList;

  public ExtraFeaturesViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group extraFeaturesGroup, @NonNull TextView extraFeaturesIntro,
      @NonNull TextView extraFeaturesList, @NonNull TextView extraFeaturesTitle,
      @NonNull TextView standardFeaturesList) {
    this.rootView = rootView;
    this.extraFeaturesGroup = extraFeaturesGroup;
    this.extraFeaturesIntro = extraFeaturesIntro;
    this.extraFeaturesList = extraFeaturesList;
    this.extraFeaturesTitle = extraFeaturesTitle;
    this.standardFeaturesList = standardFeaturesList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtraFeaturesViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtraFeaturesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; a true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.extra_features_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtraFeaturesViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Children are checked in a fixed order. If extraFeaturesGroup exists but extraFeaturesIntro
      // does not, id is extraFeaturesIntro when the block exits, and the last three ids are never
      // looked up.
      id = R.id.extraFeaturesGroup;
      Group extraFeaturesGroup = ViewBindings.findChildViewById(rootView, id);
      if (extraFeaturesGroup == null) {
        break missingId;
      }

      id = R.id.extraFeaturesIntro;
      TextView extraFeaturesIntro = ViewBindings.findChildViewById(rootView, id);
      if (extraFeaturesIntro == null) {
        break missingId;
      }

      id = R.id.extraFeaturesList;
      TextView extraFeaturesList = ViewBindings.findChildViewById(rootView, id);
      if (extraFeaturesList == null) {
        break missingId;
      }

      id = R.id.extraFeaturesTitle;
      TextView extraFeaturesTitle = ViewBindings.findChildViewById(rootView, id);
      if (extraFeaturesTitle == null) {
        break missingId;
      }

      id = R.id.standardFeaturesList;
      TextView standardFeaturesList = ViewBindings.findChildViewById(rootView, id);
      if (standardFeaturesList == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a ConstraintLayout.
      return new ExtraFeaturesViewBinding((ConstraintLayout) rootView, extraFeaturesGroup,
          extraFeaturesIntro, extraFeaturesList, extraFeaturesTitle, standardFeaturesList);
    }
    // Converts the failing id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
