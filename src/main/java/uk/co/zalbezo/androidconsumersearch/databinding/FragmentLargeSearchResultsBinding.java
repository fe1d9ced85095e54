/*
 * Binds the large search results layout, rooted at a RelativeLayout, to typed fields for its five
 * required children. One of those fields is itself a nested binding for an included option bar.
 * inflate inflates the layout detached, adds the root to parent when asked, and calls bind. bind
 * looks up children in a fixed order and throws a NullPointerException naming the first absent id.
 * The header view is found last and handed to ViewOptionBarBinding.bind, so failures inside that
 * nested bind also surface from this bind.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

/**
 * A view binding class for {@code fragment_large_search_results.xml}
 */
public final class FragmentLargeSearchResultsBinding implements ViewBinding {
    @NonNull
    public final android.widget.RelativeLayout rootView;

    @NonNull
    public final android.widget.TextView backToSearch;

    /**
     * Found by the platform id android.R.id.list, not by an id from this app's R class.
     */
    @NonNull
    public final android.widget.GridView list;

    @NonNull
    public final uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView noResultsMessage;

    @NonNull
    public final android.widget.ProgressBar searchPerformSpinner;

    /**
     * Holds a nested binding rather than a View, built by ViewOptionBarBinding.bind from the view
     * found under search_results_header.
     */
    @NonNull
    public final uk.co.zalbezo.androidconsumersearch.databinding.ViewOptionBarBinding searchResultsHeader;

    public FragmentLargeSearchResultsBinding(@NonNull android.widget.RelativeLayout rootView, @NonNull android.widget.TextView backToSearch, @NonNull android.widget.GridView list, @NonNull uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView noResultsMessage, @NonNull android.widget.ProgressBar searchPerformSpinner, @NonNull uk.co.zalbezo.androidconsumersearch.databinding.ViewOptionBarBinding searchResultsHeader) {
        this.rootView = rootView;
        this.backToSearch = backToSearch;
        this.list = list;
        this.noResultsMessage = noResultsMessage;
        this.searchPerformSpinner = searchPerformSpinner;
        this.searchResultsHeader = searchResultsHeader;
    }

    @Override
    @NonNull
    public android.widget.RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLargeSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLargeSearchResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the RelativeLayout root is what bind receives.
        View root = inflater.inflate(R.layout.fragment_large_search_results, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLargeSearchResultsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.back_to_search;
            android.widget.TextView backToSearch = ViewBindings.findChildViewById(rootView, id);
            if (backToSearch == null) {
                break missingId;
            }

            // Because this is the platform id, getResourceName would report it under the android
            // package if the grid were missing.
            id = android.R.id.list;
            android.widget.GridView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.noResultsMessage;
            uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView noResultsMessage = ViewBindings.findChildViewById(rootView, id);
            if (noResultsMessage == null) {
                break missingId;
            }

            id = R.id.searchPerformSpinner;
            android.widget.ProgressBar searchPerformSpinner = ViewBindings.findChildViewById(rootView, id);
            if (searchPerformSpinner == null) {
                break missingId;
            }

            id = R.id.search_results_header;
            // Only the header's presence is checked here. It is read as a plain View because its
            // own children are bound by the nested binding.
            View searchResultsHeader = ViewBindings.findChildViewById(rootView, id);
            if (searchResultsHeader == null) {
                break missingId;
            }
            // Any exception from the nested bind is not caught and propagates to the caller of
            // this bind.
            uk.co.zalbezo.androidconsumersearch.databinding.ViewOptionBarBinding binding_searchResultsHeader = uk.co.zalbezo.androidconsumersearch.databinding.ViewOptionBarBinding.bind(searchResultsHeader);

            // Throws ClassCastException if the root is not a RelativeLayout, a check made only
            // after every lookup has succeeded.
            return new FragmentLargeSearchResultsBinding((android.widget.RelativeLayout) rootView, backToSearch, list, noResultsMessage, searchPerformSpinner, binding_searchResultsHeader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
