/*
 * Wraps the body-types RecyclerView layout. inflate builds the tree from its resource, and bind
 * finds the single required RecyclerView among the root's children and returns both in one object.
 * A missing RecyclerView ends bind with a NullPointerException naming the id, so a returned
 * binding never holds a null field.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

public final class BodyTypesRecyclerViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView bodyTypesRecyclerView;

  public BodyTypesRecyclerViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView bodyTypesRecyclerView) {
    this.rootView = rootView;
    this.bodyTypesRecyclerView = bodyTypesRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BodyTypesRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BodyTypesRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to parent afterwards only when asked; attachToParent
    // true with a null parent makes addView fail.
    View root = inflater.inflate(R.layout.body_types_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BodyTypesRecyclerViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id to report it.
    int id;
    missingId: {
      id = R.id.bodyTypesRecyclerView;
      RecyclerView bodyTypesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTypesRecyclerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose top view is any other type throws
      // ClassCastException here instead of the missing-id error.
      return new BodyTypesRecyclerViewBinding((ConstraintLayout) rootView, bodyTypesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
