/*
 * Binds a facet row, a ConstraintLayout holding a name text and a selection tick image, to typed
 * fields. Both inflate methods build the view from R.layout.list_item_finance_facet and end in
 * bind, which casts the root, then finds the two children in order. A missing child ends the
 * search with a NullPointerException that names its resource. facetContainer and rootView end up
 * as the same view.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ListItemFinanceFacetBinding implements ViewBinding {
  @androidx.annotation.NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind assigns the cast root to it, so changes made through
   * either field affect one view.
   */
  @androidx.annotation.NonNull
  public final ConstraintLayout facetContainer;

  @androidx.annotation.NonNull
  public final TextView facetName;

  @androidx.annotation.NonNull
  public final ImageView facetSelectionTick;

  public ListItemFinanceFacetBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull ConstraintLayout facetContainer,
      @androidx.annotation.NonNull TextView facetName,
      @androidx.annotation.NonNull ImageView facetSelectionTick) {
    this.rootView = rootView;
    this.facetContainer = facetContainer;
    this.facetName = facetName;
    this.facetSelectionTick = facetSelectionTick;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ListItemFinanceFacetBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Detached variant: the row gets no parent layout params and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ListItemFinanceFacetBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done by hand below, so bind always receives the inflated row and not the
    // parent.
    View root = inflater.inflate(R.layout.list_item_finance_facet, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ListItemFinanceFacetBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast first, so a root of another type throws ClassCastException before either
      // child lookup.
      ConstraintLayout facetContainer = (ConstraintLayout) rootView;

      id = R.id.facetName;
      TextView facetName = ViewBindings.findChildViewById(rootView, id);
      if (facetName == null) {
        break missingId;
      }

      // Example: if facetName is found but facetSelectionTick is not, id equals
      // R.id.facetSelectionTick at the break and the message names that view.
      id = R.id.facetSelectionTick;
      ImageView facetSelectionTick = ViewBindings.findChildViewById(rootView, id);
      if (facetSelectionTick == null) {
        break missingId;
      }

      return new ListItemFinanceFacetBinding((ConstraintLayout) rootView, facetContainer, facetName,
          facetSelectionTick);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
