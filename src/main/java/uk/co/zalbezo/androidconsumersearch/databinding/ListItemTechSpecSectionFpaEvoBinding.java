/*
 * Binds a technical specification section, which is a ConstraintLayout root holding a heading and
 * a RecyclerView for its specification list. inflate builds the tree and passes it to bind. bind
 * finds the heading and then the list by ID, throwing a NullPointerException that names the first
 * one missing. Anything the RecyclerView displays is set up outside this class.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ListItemTechSpecSectionFpaEvoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView heading;

  /**
   * Only the RecyclerView view is held here; its adapter and layout manager are not set by this
   * class.
   */
  @NonNull
  public final RecyclerView specificationList;

  public ListItemTechSpecSectionFpaEvoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView heading, @NonNull RecyclerView specificationList) {
    this.rootView = rootView;
    this.heading = heading;
    this.specificationList = specificationList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTechSpecSectionFpaEvoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTechSpecSectionFpaEvoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes only the layout params here; it is joined solely by the addView below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_tech_spec_section_fpa_evo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTechSpecSectionFpaEvoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // The block exits early on the first null, so at most one missing ID is reported even if both
    // are absent.
    missingId: {
      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.specification_list;
      RecyclerView specificationList = ViewBindings.findChildViewById(rootView, id);
      if (specificationList == null) {
        break missingId;
      }

      // An unchecked cast, so the layout root must be a ConstraintLayout.
      return new ListItemTechSpecSectionFpaEvoBinding((ConstraintLayout) rootView, heading,
          specificationList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
