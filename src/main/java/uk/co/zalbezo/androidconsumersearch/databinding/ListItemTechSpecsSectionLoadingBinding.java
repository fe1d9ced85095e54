/*
 * Holds direct references to the three child views of the list_item_tech_specs_section_loading
 * layout, whose root is a ConstraintLayout. Callers either inflate the layout, which hands the new
 * root to bind, or call bind on a root they already have. bind looks up the divider, icon and
 * title by id in that order and throws a NullPointerException naming the first id it cannot find.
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

public final class ListItemTechSpecsSectionLoadingBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final View techSpecsItemDivider;

  @NonNull
  public final View techSpecsLoadingIcon;

  @NonNull
  public final View techSpecsLoadingTitle;

  public ListItemTechSpecsSectionLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View techSpecsItemDivider, @NonNull View techSpecsLoadingIcon,
      @NonNull View techSpecsLoadingTitle) {
    this.rootView = rootView;
    this.techSpecsItemDivider = techSpecsItemDivider;
    this.techSpecsLoadingIcon = techSpecsLoadingIcon;
    this.techSpecsLoadingTitle = techSpecsLoadingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTechSpecsSectionLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTechSpecsSectionLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the new root rather than the
    // parent; the root is added by hand below, which means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_tech_specs_section_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTechSpecsSectionLoadingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the throw below; the block itself only ends by
    // returning.
    missingId: {
      id = R.id.techSpecsItemDivider;
      View techSpecsItemDivider = ViewBindings.findChildViewById(rootView, id);
      if (techSpecsItemDivider == null) {
        break missingId;
      }

      // Reached only after the divider is found, so if the divider exists but the icon does not,
      // id still holds R.id.techSpecsLoadingIcon and the message names that id.
      id = R.id.techSpecsLoadingIcon;
      View techSpecsLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (techSpecsLoadingIcon == null) {
        break missingId;
      }

      id = R.id.techSpecsLoadingTitle;
      View techSpecsLoadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (techSpecsLoadingTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ListItemTechSpecsSectionLoadingBinding((ConstraintLayout) rootView,
          techSpecsItemDivider, techSpecsLoadingIcon, techSpecsLoadingTitle);
    }
    // getResourceName turns the numeric id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
