/*
 * Wraps only the root LinearLayout of the pager image container layout. bind performs no child
 * lookups, so inflating and binding cannot fail on a missing view.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import uk.co.zalbezo.androidconsumersearch.R;

/**
 * <p>A {@link ViewBinding} implementation for the layout pager_image_container.xml.</p>
 *
 * @see ViewBinding
 */
public final class PagerImageContainerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public static PagerImageContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PagerImageContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout parameters here. Attaching is left to addView so that
        // the returned view is the new root, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.pager_image_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public PagerImageContainerBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static PagerImageContainerBinding bind(@NonNull View rootView) {
        // With no child lookups, this explicit null check is the only guard. The cast after it
        // throws ClassCastException if the root is not a LinearLayout.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new PagerImageContainerBinding((LinearLayout) rootView);
    }
}
