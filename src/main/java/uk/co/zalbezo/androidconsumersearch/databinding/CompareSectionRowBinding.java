/*
 * Wraps the compare_section_row layout: a LinearLayout root holding a GridView and an ATTextView
 * heading. inflate builds the view tree and hands it to bind. bind finds both children by id, grid
 * first, and returns the binding, or it throws a NullPointerException naming the first id it could
 * not find.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class CompareSectionRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GridView rowGrid;

  @NonNull
  public final ATTextView rowHeading;

  @NonNull
  public static CompareSectionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompareSectionRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without being attached, and attaching is left to the addView step. A
    // non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.compare_section_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public CompareSectionRowBinding(@NonNull LinearLayout rootView, @NonNull GridView rowGrid,
      @NonNull ATTextView rowHeading) {
    this.rootView = rootView;
    this.rowGrid = rowGrid;
    this.rowHeading = rowHeading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompareSectionRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The grid is looked up before the heading, so when both are missing the message names
      // row_grid.
      id = R.id.row_grid;
      GridView rowGrid = ViewBindings.findChildViewById(rootView, id);
      if (rowGrid == null) {
        break missingId;
      }

      id = R.id.row_heading;
      ATTextView rowHeading = ViewBindings.findChildViewById(rootView, id);
      if (rowHeading == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed and throws ClassCastException if the
      // root is not a LinearLayout.
      return new CompareSectionRowBinding((LinearLayout) rootView, rowGrid, rowHeading);
    }
    // The numeric id is turned into its resource name so the exception shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
