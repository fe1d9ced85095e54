/*
 * Binds the fragment_finance_facet_selection layout to typed fields. The static inflate methods
 * build the view tree and hand its root to bind, which looks up the one required RecyclerView by
 * id and wraps both views in an immutable holder. If that child is missing, bind throws a
 * NullPointerException naming the absent resource, so callers get either a fully populated binding
 * or an exception.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class FragmentFinanceFacetSelectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView financeFacetRecyclerView;

  /**
   * Stores the given views as they are, with no lookup or checks, so code that builds a binding
   * here instead of through bind must supply views that keep the non-null contract.
   */
  public FragmentFinanceFacetSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView financeFacetRecyclerView) {
    this.rootView = rootView;
    this.financeFacetRecyclerView = financeFacetRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinanceFacetSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFinanceFacetSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating with attach false still lets the root take layout params from
    // parent. Attaching, when asked for, is done by hand on the next lines, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_finance_facet_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceFacetSelectionBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view is missing; id holds its resource id.
    int id;
    missingId: {
      id = R.id.financeFacetRecyclerView;
      RecyclerView financeFacetRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (financeFacetRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a view of another class fails here
      // with a ClassCastException.
      return new FragmentFinanceFacetSelectionBinding((LinearLayout) rootView,
          financeFacetRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
