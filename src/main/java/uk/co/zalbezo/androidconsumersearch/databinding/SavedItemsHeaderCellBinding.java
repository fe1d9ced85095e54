/*
 * Wraps the saved_items_header_cell layout, whose root is itself an ATRecyclerViewFilterHeader,
 * exposed as both rootView and savedItemsHeaderView. inflate creates it and bind casts it, with no
 * child lookups.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.sort.ATRecyclerViewFilterHeader;

public final class SavedItemsHeaderCellBinding implements ViewBinding {
  public final ATRecyclerViewFilterHeader rootView;

  @NonNull
  public final ATRecyclerViewFilterHeader savedItemsHeaderView;

  public SavedItemsHeaderCellBinding(@NonNull ATRecyclerViewFilterHeader rootView,
      @NonNull ATRecyclerViewFilterHeader savedItemsHeaderView) {
    this.rootView = rootView;
    this.savedItemsHeaderView = savedItemsHeaderView;
  }

  @Override
  @NonNull
  public ATRecyclerViewFilterHeader getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedItemsHeaderCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedItemsHeaderCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does so when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.saved_items_header_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedItemsHeaderCellBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so this check is what stops a null root from producing a binding full
    // of nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    ATRecyclerViewFilterHeader savedItemsHeaderView = (ATRecyclerViewFilterHeader) rootView;

    return new SavedItemsHeaderCellBinding((ATRecyclerViewFilterHeader) rootView,
        savedItemsHeaderView);
  }
}
