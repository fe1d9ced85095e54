/*
 * Holds typed references to the views of the search_options_view layout so callers need not look
 * each one up by id. Callers either inflate the layout through one of the two inflate methods,
 * both of which end in bind, or pass an already inflated root straight to bind. bind resolves the
 * required children in a fixed order and throws as soon as one is absent, so a constructed binding
 * has every field set. getRoot hands back the RelativeLayout root for the caller to place in a
 * view hierarchy.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class SearchOptionsViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout searchOptionsRootView;

  /**
   * Typed as plain View, so the layout may use any view class under this id.
   */
  @NonNull
  public final View headerDivider;

  @NonNull
  public final ListView indexList;

  @NonNull
  public final ATTextView optionsTitle;

  @NonNull
  public final ATButton searchOptionsDoneBtn;

  @NonNull
  public final ListView searchOptionsList;

  public SearchOptionsViewBinding(@NonNull RelativeLayout rootView, @NonNull View headerDivider,
      @NonNull ListView indexList, @NonNull ATTextView optionsTitle,
      @NonNull ATButton searchOptionsDoneBtn, @NonNull ListView searchOptionsList) {
    this.searchOptionsRootView = rootView;
    this.headerDivider = headerDivider;
    this.indexList = indexList;
    this.optionsTitle = optionsTitle;
    this.searchOptionsDoneBtn = searchOptionsDoneBtn;
    this.searchOptionsList = searchOptionsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return searchOptionsRootView;
  }

  @NonNull
  public static SearchOptionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchOptionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent fixed at false and adds the view by hand below, while parent
    // still supplies layout parameters for the root. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.search_options_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchOptionsViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // id is reassigned before every lookup, so after a break it holds the id that failed; if two
    // views are missing, only the earlier one in this order is reported.
    missingId: {
      id = R.id.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.index_list;
      ListView indexList = ViewBindings.findChildViewById(rootView, id);
      if (indexList == null) {
        break missingId;
      }

      id = R.id.optionsTitle;
      ATTextView optionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionsTitle == null) {
        break missingId;
      }

      id = R.id.search_options_done_btn;
      ATButton searchOptionsDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchOptionsDoneBtn == null) {
        break missingId;
      }

      id = R.id.search_options_list;
      ListView searchOptionsList = ViewBindings.findChildViewById(rootView, id);
      if (searchOptionsList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a RelativeLayout.
      return new SearchOptionsViewBinding((RelativeLayout) rootView, headerDivider, indexList,
          optionsTitle, searchOptionsDoneBtn, searchOptionsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
