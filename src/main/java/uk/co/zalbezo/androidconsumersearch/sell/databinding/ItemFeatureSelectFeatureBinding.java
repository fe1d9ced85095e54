/*
 * Gives typed access to the feature selection item layout, a LinearLayout root holding one
 * required CheckBox. inflate builds R.layout.item_feature_select_feature and passes its root to
 * bind, which wraps the root with the CheckBox or throws a NullPointerException naming
 * feature_check_box.
 */
package uk.co.zalbezo.androidconsumersearch.sell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.sell.R;

public final class ItemFeatureSelectFeatureBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox featureCheckBox;

  public ItemFeatureSelectFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox featureCheckBox) {
    this.rootView = rootView;
    this.featureCheckBox = featureCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeatureSelectFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeatureSelectFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so bind gets the layout root; attaching, if asked for, needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_feature_select_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeatureSelectFeatureBinding bind(@NonNull View rootView) {
    // With only one child there is no labeled block; the ID is used directly in both the lookup
    // and the error message.
    CheckBox featureCheckBox = ViewBindings.findChildViewById(rootView, R.id.feature_check_box);
    if (featureCheckBox == null) {
      String missingId = rootView.getResources().getResourceName(R.id.feature_check_box);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout; any other type throws ClassCastException here, after the
    // CheckBox is found.
    return new ItemFeatureSelectFeatureBinding((LinearLayout) rootView, featureCheckBox);
  }
}
