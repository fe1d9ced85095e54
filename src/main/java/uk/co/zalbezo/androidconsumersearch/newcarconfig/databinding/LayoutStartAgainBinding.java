/*
 * Binds the start-again layout: a ConstraintLayout root exposed under two names, plus one required
 * text view. inflate creates the layout and passes the root to bind. bind casts the root, finds
 * the text view, and either builds the holder or throws a NullPointerException naming the missing
 * id.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

public final class LayoutStartAgainBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout startAgainContainer;

    @NonNull
    public final TextView startAgainText;

    public LayoutStartAgainBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout startAgainContainer, @NonNull TextView startAgainText) {
        this.rootView = rootView;
        this.startAgainContainer = startAgainContainer;
        this.startAgainText = startAgainText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutStartAgainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutStartAgainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the layout itself is returned. The parent, when
        // attachToParent is true, must be non-null for addView.
        View root = inflater.inflate(R.layout.layout_start_again, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutStartAgainBinding bind(@NonNull View rootView) {
        // The root view is itself the start-again container.
        ConstraintLayout startAgainContainer = (ConstraintLayout) rootView;

        // The text view is the only child that is looked up. A single check is enough to report
        // its id when it is absent.
        int id = R.id.start_again_text;
        TextView startAgainText = ViewBindings.findChildViewById(rootView, id);
        if (startAgainText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rootView and startAgainContainer are the same object, so either field reaches the same
        // layout, and changing one is seen through the other.
        return new LayoutStartAgainBinding((ConstraintLayout) rootView, startAgainContainer, startAgainText);
    }
}
