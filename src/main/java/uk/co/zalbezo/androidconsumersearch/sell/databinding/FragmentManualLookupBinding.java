/*
 * Gives typed access to the manual lookup layout, whose root is a CoordinatorLayout holding a
 * RecyclerView and an ATButton. inflate builds R.layout.fragment_manual_lookup and passes its root
 * to bind, which resolves the two children by ID and throws a NullPointerException naming the
 * first absent one.
 */
package uk.co.zalbezo.androidconsumersearch.sell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.sell.R;
import uk.co.zalbezo.design.views.ATButton;

public final class FragmentManualLookupBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout manualLookupContainer;

  @NonNull
  public final RecyclerView recyclerManualLookup;

  @NonNull
  public final ATButton thisIsMyCarButton;

  public FragmentManualLookupBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout manualLookupContainer,
      @NonNull RecyclerView recyclerManualLookup, @NonNull ATButton thisIsMyCarButton) {
    this.rootView = rootView;
    this.manualLookupContainer = manualLookupContainer;
    this.recyclerManualLookup = recyclerManualLookup;
    this.thisIsMyCarButton = thisIsMyCarButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManualLookupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManualLookupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, inflate never attaches here, so the layout's own root, not parent,
    // reaches bind.
    View root = inflater.inflate(R.layout.fragment_manual_lookup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManualLookupBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // manualLookupContainer is not looked up: it is the root itself, cast before any lookup, so
      // a root of another type fails with ClassCastException before any ID is checked.
      CoordinatorLayout manualLookupContainer = (CoordinatorLayout) rootView;

      id = R.id.recycler_manual_lookup;
      RecyclerView recyclerManualLookup = ViewBindings.findChildViewById(rootView, id);
      if (recyclerManualLookup == null) {
        break missingId;
      }

      id = R.id.this_is_my_car_button;
      ATButton thisIsMyCarButton = ViewBindings.findChildViewById(rootView, id);
      if (thisIsMyCarButton == null) {
        break missingId;
      }

      // rootView and manualLookupContainer are the same object, so either field reaches the same
      // view.
      return new FragmentManualLookupBinding((CoordinatorLayout) rootView, manualLookupContainer,
          recyclerManualLookup, thisIsMyCarButton);
    }
    // id holds whichever of the two IDs failed; it is assigned before each break, so it is
    // definitely assigned here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
