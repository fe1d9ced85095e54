/*
 * Binds the compare tech-spec layout, a RelativeLayout root holding a ViewPager, a divider view, a
 * GridView, a LinearLayout container and a material TabLayout. inflate builds the tree and passes
 * its root to bind. bind looks up each of the five children by ID in turn and returns an instance
 * only when all are found. The first absent view stops the lookups and is reported by resource
 * name in a NullPointerException.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import uk.co.zalbezo.androidconsumersearch.R;

public final class FragmentCompareTechSpecViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ViewPager comparePager;

  /**
   * Typed as a plain View, so the lookup accepts any view class carrying this ID and no narrower
   * type is assumed.
   */
  @NonNull
  public final View pageDivider;

  @NonNull
  public final GridView selectionGrid;

  @NonNull
  public final LinearLayout tabbedContainer;

  @NonNull
  public final TabLayout tabs;

  public FragmentCompareTechSpecViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager comparePager, @NonNull View pageDivider, @NonNull GridView selectionGrid,
      @NonNull LinearLayout tabbedContainer, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.comparePager = comparePager;
    this.pageDivider = pageDivider;
    this.selectionGrid = selectionGrid;
    this.tabbedContainer = tabbedContainer;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompareTechSpecViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCompareTechSpecViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so root is the RelativeLayout itself; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_compare_tech_spec_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompareTechSpecViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out and is reported by its ID.
    int id;
    missingId: {
      // Order matters only for reporting: if both compare_pager and tabs were absent, the break
      // happens at compare_pager, and only that ID appears in the message.
      id = R.id.compare_pager;
      ViewPager comparePager = ViewBindings.findChildViewById(rootView, id);
      if (comparePager == null) {
        break missingId;
      }

      id = R.id.pageDivider;
      View pageDivider = ViewBindings.findChildViewById(rootView, id);
      if (pageDivider == null) {
        break missingId;
      }

      id = R.id.selectionGrid;
      GridView selectionGrid = ViewBindings.findChildViewById(rootView, id);
      if (selectionGrid == null) {
        break missingId;
      }

      id = R.id.tabbedContainer;
      LinearLayout tabbedContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabbedContainer == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, and it is reached only after all five lookups
      // succeed.
      return new FragmentCompareTechSpecViewBinding((RelativeLayout) rootView, comparePager,
          pageDivider, selectionGrid, tabbedContainer, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
