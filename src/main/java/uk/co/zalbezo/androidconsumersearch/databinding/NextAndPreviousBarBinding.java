/*
 * Binds three text views under a RelativeLayout root. inflate builds the layout and passes its
 * root to bind, which finds the three child views by ID and builds the binding. If any is absent,
 * bind throws a NullPointerException naming the first missing ID, so every field of a returned
 * binding is non-null.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

/**
 * <p>A {@link ViewBinding} implementation that holds a reference to each
 * {@link View} with an ID in the layout next_and_previous_bar.xml.</p>
 *
 * @see ViewBinding
 */
public final class NextAndPreviousBarBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ATTextView advertPositionText;

    @NonNull
    public final ATTextView fpaNext;

    @NonNull
    public final ATTextView fpaPrevious;

    @NonNull
    public static NextAndPreviousBarBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is created detached and without parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NextAndPreviousBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is always told not to attach, so it returns the root itself. Attaching is done
        // by addView afterwards, which requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.next_and_previous_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    public NextAndPreviousBarBinding(@NonNull RelativeLayout rootView,
            @NonNull ATTextView advertPositionText, @NonNull ATTextView fpaNext,
            @NonNull ATTextView fpaPrevious) {
        this.rootView = rootView;
        this.advertPositionText = advertPositionText;
        this.fpaNext = fpaNext;
        this.fpaPrevious = fpaPrevious;
    }

    @NonNull
    public static NextAndPreviousBarBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first one missing is reported by its ID.
        int id;
        // Lookups run in field order: advertPositionText, fpaNext, fpaPrevious. If both fpaNext
        // and fpaPrevious are absent, only fpaNext is reported, because the block exits at the
        // first null.
        missingId: {
            id = R.id.advertPositionText;
            ATTextView advertPositionText = ViewBindings.findChildViewById(rootView, id);
            if (advertPositionText == null) {
                break missingId;
            }

            id = R.id.fpaNext;
            ATTextView fpaNext = ViewBindings.findChildViewById(rootView, id);
            if (fpaNext == null) {
                break missingId;
            }

            id = R.id.fpaPrevious;
            ATTextView fpaPrevious = ViewBindings.findChildViewById(rootView, id);
            if (fpaPrevious == null) {
                break missingId;
            }

            // The cast assumes the layout root is a RelativeLayout; any other root type raises
            // ClassCastException here, after all lookups succeed.
            return new NextAndPreviousBarBinding((RelativeLayout) rootView, advertPositionText,
                    fpaNext, fpaPrevious);
        }
        // Converts the failing ID into its "package:id/name" form so the message names the view
        // rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
