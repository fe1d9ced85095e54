/*
 * Wraps the help page layout, whose root is a ScrollView and which exposes no child views, so
 * binding only checks and casts the root. The inflate overloads inflate the layout detached, add
 * the root to parent when asked, and pass it to bind.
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

/**
 * A view binding class for {@code fragment_help_page.xml}
 */
public final class FragmentHelpPageBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    public FragmentHelpPageBinding(@NonNull ScrollView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHelpPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHelpPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the ScrollView root itself comes back for bind to cast.
        View root = inflater.inflate(R.layout.fragment_help_page, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHelpPageBinding bind(@NonNull View rootView) {
        // A null root fails here with the message rootView, despite the NonNull annotation.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the view is not a ScrollView.
        return new FragmentHelpPageBinding((ScrollView) rootView);
    }
}
