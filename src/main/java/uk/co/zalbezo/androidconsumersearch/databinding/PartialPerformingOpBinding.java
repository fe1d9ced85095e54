/*
 * Binds the partial_performing_op layout, a RelativeLayout holding a message text view and a
 * ProgressBar, to typed fields. The inflate overloads inflate the layout and pass its root to
 * bind. bind requires both children and throws a NullPointerException naming the first one it
 * cannot find.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

/**
 * A view binding class for the partial performing op layout
 */
public final class PartialPerformingOpBinding implements ViewBinding {

    /**
     * Returned by getRoot; the cast in bind requires the layout root to be a RelativeLayout.
     */
    public final RelativeLayout rootView;

    @NonNull
    public final ATTextView noResultsMessage;

    @NonNull
    public final ProgressBar searchPerformSpinner;

    public PartialPerformingOpBinding(@NonNull RelativeLayout rootView,
            @NonNull ATTextView noResultsMessage, @NonNull ProgressBar searchPerformSpinner) {
        this.rootView = rootView;
        this.noResultsMessage = noResultsMessage;
        this.searchPerformSpinner = searchPerformSpinner;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PartialPerformingOpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PartialPerformingOpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. addView below attaches the root when
        // attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.partial_performing_op, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PartialPerformingOpBinding bind(@NonNull View rootView) {

        int id;
        // The message lookup runs first, so if both views are missing the error names
        // noResultsMessage. If only the spinner is missing, id still holds searchPerformSpinner
        // when the break jumps to the throw.
        missingId:
        {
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

            return new PartialPerformingOpBinding((RelativeLayout) rootView, noResultsMessage,
                    searchPerformSpinner);
        }
        // Builds the error text from the resource name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
