/*
 * Binds the search-results layout under a RelativeLayout root: a back link, a GridView, a
 * no-results message, a progress bar and a nested binding for the header bar. bind, reached
 * directly or through either inflate overload, looks each id up in order. It stops at the first
 * absent one with a NullPointerException naming it. The header is found as a plain view and then
 * wrapped by its own binding, so its lookups run only after the four views before it are found.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class FragmentSearchResultsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView backToSearch;

  /**
   * Bound to the framework id android.R.id.list, not to an app id.
   */
  @NonNull
  public final GridView list;

  @NonNull
  public final ATTextView noResultsMessage;

  @NonNull
  public final ProgressBar searchPerformSpinner;

  /**
   * Nested binding wrapping the child found at search_results_header.
   */
  @NonNull
  public final ViewOptionBarBinding searchResultsHeader;

  public FragmentSearchResultsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView backToSearch, @NonNull GridView list,
      @NonNull ATTextView noResultsMessage, @NonNull ProgressBar searchPerformSpinner,
      @NonNull ViewOptionBarBinding searchResultsHeader) {
    this.rootView = rootView;
    this.backToSearch = backToSearch;
    this.list = list;
    this.noResultsMessage = noResultsMessage;
    this.searchPerformSpinner = searchPerformSpinner;
    this.searchResultsHeader = searchResultsHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultsBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.back_to_search;
      TextView backToSearch = ViewBindings.findChildViewById(rootView, id);
      if (backToSearch == null) {
        break missingId;
      }

      // Uses the platform id; if that view is absent, getResourceName below yields android:id/list
      // in the message.
      id = android.R.id.list;
      GridView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.noResultsMessage;
      ATTextView noResultsMessage = ViewBindings.findChildViewById(rootView, id);
      if (noResultsMessage == null) {
        break missingId;
      }

      id = R.id.searchPerformSpinner;
      ProgressBar searchPerformSpinner = ViewBindings.findChildViewById(rootView, id);
      if (searchPerformSpinner == null) {
        break missingId;
      }

      id = R.id.search_results_header;
      View searchResultsHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsHeader == null) {
        break missingId;
      }
      // Whatever the nested bind throws for its own children propagates from here, instead of the
      // NullPointerException below.
      ViewOptionBarBinding binding_searchResultsHeader = ViewOptionBarBinding.bind(searchResultsHeader);

      return new FragmentSearchResultsBinding((RelativeLayout) rootView, backToSearch, list,
          noResultsMessage, searchPerformSpinner, binding_searchResultsHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
