/*
 * Binds the search_results_footer layout, a LinearLayout root with one required ProgressBar child.
 * inflate creates the view and delegates to bind, which throws NullPointerException naming
 * loading_spinner if that child is absent.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class SearchResultsFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout searchResultsFooterRootView;

  /**
   * Guaranteed non-null once bind returns, since bind throws instead of constructing without it.
   */
  @NonNull
  public final ProgressBar loadingSpinner;

  public SearchResultsFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar loadingSpinner) {
    this.searchResultsFooterRootView = rootView;
    this.loadingSpinner = loadingSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return searchResultsFooterRootView;
  }

  @NonNull
  public static SearchResultsFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The null-parent overload above also reaches here, so the root then gets no layout parameters
    // from a container; attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.search_results_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultsFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing required view.
    int id;
    missingId: {
      id = R.id.loading_spinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      return new SearchResultsFooterBinding((LinearLayout) rootView, loadingSpinner);
    }
    // getResourceName turns the numeric id into its package:type/name form so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
