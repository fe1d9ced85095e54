/*
 * Wraps the reset-all-options row, whose only required child is one text view. inflate builds the
 * layout and passes its root to bind. bind looks that text view up and either returns the holder
 * or throws a NullPointerException naming the missing id.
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

public final class ItemResetOptionsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView resetAllOptionsText;

    public ItemResetOptionsBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView resetAllOptionsText) {
        this.rootView = rootView;
        this.resetAllOptionsText = resetAllOptionsText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemResetOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemResetOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflater returns the row itself and not the parent.
        // Attaching with attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_reset_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemResetOptionsBinding bind(@NonNull View rootView) {
        // With a single child, a plain if is enough to carry the failing id to the error, and no
        // labelled block is needed.
        int id = R.id.reset_all_options_text;
        TextView resetAllOptionsText = ViewBindings.findChildViewById(rootView, id);
        if (resetAllOptionsText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        return new ItemResetOptionsBinding((ConstraintLayout) rootView, resetAllOptionsText);
    }
}
