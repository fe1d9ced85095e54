/*
 * Binds the finance explained layout, a LinearLayout holding a single RecyclerView, to typed
 * fields. inflate loads R.layout.fragment_finance_explained and passes the tree to bind. bind
 * returns a binding only when finance_explained_recycler_view is found and the root is a
 * LinearLayout.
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

public final class FragmentFinanceExplainedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView financeExplainedRecyclerView;

  public FragmentFinanceExplainedBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView financeExplainedRecyclerView) {
    this.rootView = rootView;
    this.financeExplainedRecyclerView = financeExplainedRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinanceExplainedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the parent is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentFinanceExplainedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own LinearLayout root is returned for bind, not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_finance_explained, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceExplainedBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the missing required view.
    int id;
    // With a single required view, a break here can only report finance_explained_recycler_view.
    missingId: {
      id = R.id.finance_explained_recycler_view;
      RecyclerView financeExplainedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (financeExplainedRecyclerView == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here even though the RecyclerView was
      // found.
      return new FragmentFinanceExplainedBinding((LinearLayout) rootView,
          financeExplainedRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
