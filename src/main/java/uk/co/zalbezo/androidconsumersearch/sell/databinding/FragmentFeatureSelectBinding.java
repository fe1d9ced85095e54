/*
 * Binds the fragment_feature_select layout: a CoordinatorLayout root containing a done button, a
 * NestedScrollView and a RecyclerView. inflate creates the tree and hands its root to bind. bind
 * finds the three children by id and throws a NullPointerException naming the first one missing,
 * so a returned binding has every view set.
 */
package uk.co.zalbezo.androidconsumersearch.sell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.sell.R;
import uk.co.zalbezo.design.views.ATButton;

public final class FragmentFeatureSelectBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ATButton featureDoneButton;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerFeatureSelect;

  /**
   * The three arguments after the root have distinct types, so passing them in the wrong order
   * fails to compile rather than miswiring views.
   */
  public FragmentFeatureSelectBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ATButton featureDoneButton, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView recyclerFeatureSelect) {
    this.rootView = rootView;
    this.featureDoneButton = featureDoneButton;
    this.nestedScrollView = nestedScrollView;
    this.recyclerFeatureSelect = recyclerFeatureSelect;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeatureSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeatureSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because attaching is left to the addView below.
    View root = inflater.inflate(R.layout.fragment_feature_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeatureSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup sets id first, so a break leaves id at the failing view. With
    // recycler_feature_select absent, the first two checks pass and the message names that id.
    missingId: {
      id = R.id.feature_done_button;
      ATButton featureDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (featureDoneButton == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recycler_feature_select;
      RecyclerView recyclerFeatureSelect = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFeatureSelect == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a CoordinatorLayout throws
      // ClassCastException here.
      return new FragmentFeatureSelectBinding((CoordinatorLayout) rootView, featureDoneButton,
          nestedScrollView, recyclerFeatureSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
