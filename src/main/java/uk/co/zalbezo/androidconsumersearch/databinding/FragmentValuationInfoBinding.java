/*
 * Binds the valuation info layout, which exposes only its `ScrollView` root. `inflate` builds the
 * tree from `R.layout.fragment_valuation_info`, and `bind` casts the root with no child lookups.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.zalbezo.androidconsumersearch.R;

public final class FragmentValuationInfoBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    public FragmentValuationInfoBinding(@NonNull ScrollView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentValuationInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentValuationInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout root itself; a true `attachToParent` requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_valuation_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentValuationInfoBinding bind(@NonNull View rootView) {
        // Required because a null would pass the cast below unnoticed, leaving a binding with a
        // null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws `ClassCastException` if the root is not a `ScrollView`.
        return new FragmentValuationInfoBinding((ScrollView) rootView);
    }
}
