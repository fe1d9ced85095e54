/*
 * Binds the search options layout, whose root is itself a `SearchOptionsView`, so there are no
 * children to look up. `inflate` builds the tree from `R.layout.fragment_search_options`, and
 * `bind` only casts the root. Both fields, `rootView` and `searchOptionsView`, hold that same
 * object.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.search.options.SearchOptionsView;

public final class FragmentSearchOptionsBinding implements ViewBinding {
    @NonNull
    public final SearchOptionsView rootView;

    @NonNull
    public final SearchOptionsView searchOptionsView;

    public FragmentSearchOptionsBinding(@NonNull SearchOptionsView rootView,
            @NonNull SearchOptionsView searchOptionsView) {
        this.rootView = rootView;
        this.searchOptionsView = searchOptionsView;
    }

    @Override
    @NonNull
    public SearchOptionsView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_search_options, parent, false);
        // Inflation never attaches, so `bind` receives the layout root; a true `attachToParent`
        // requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchOptionsBinding bind(@NonNull View rootView) {
        // Needed because casting null succeeds in Java; without this check, a null root would slip
        // through into both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws `ClassCastException` if the root is not a `SearchOptionsView`.
        SearchOptionsView searchOptionsView = (SearchOptionsView) rootView;

        return new FragmentSearchOptionsBinding((SearchOptionsView) rootView, searchOptionsView);
    }
}
