/*
 * Binds the owner rating row: a vertical or horizontal LinearLayout root holding a rating bar and
 * two text views. inflate creates the row from its layout and always delegates to bind. bind
 * resolves the three children in a fixed order and stops at the first missing one. A missing child
 * becomes a NullPointerException that names the missing id, rather than a holder with a null
 * field. Callers then set the rating and texts through the public final fields, which never change
 * after construction.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

public final class ItemOwnerRatingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RatingBar ownerRatingBar;

    @NonNull
    public final TextView ownerRatingText;

    @NonNull
    public final TextView ownerRatingTitle;

    public ItemOwnerRatingBinding(@NonNull LinearLayout rootView,
            @NonNull RatingBar ownerRatingBar, @NonNull TextView ownerRatingText,
            @NonNull TextView ownerRatingTitle) {
        this.rootView = rootView;
        this.ownerRatingBar = ownerRatingBar;
        this.ownerRatingText = ownerRatingText;
        this.ownerRatingTitle = ownerRatingTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemOwnerRatingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemOwnerRatingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, is used only to build the row's layout params. The row is attached
        // afterwards and only when attachToParent is true, in which case parent must not be null.
        View root = inflater.inflate(R.layout.item_owner_rating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemOwnerRatingBinding bind(@NonNull View rootView) {
        // id keeps the first child view that could not be found, for the error message.
        int id;
        missingId: {
            // The order of these lookups decides which id the error reports. If both the bar and
            // the title are missing, only owner_rating_bar is named, because the block is left at
            // the first failure.
            id = R.id.owner_rating_bar;
            RatingBar ownerRatingBar = ViewBindings.findChildViewById(rootView, id);
            if (ownerRatingBar == null) {
                break missingId;
            }

            id = R.id.owner_rating_text;
            TextView ownerRatingText = ViewBindings.findChildViewById(rootView, id);
            if (ownerRatingText == null) {
                break missingId;
            }

            id = R.id.owner_rating_title;
            TextView ownerRatingTitle = ViewBindings.findChildViewById(rootView, id);
            if (ownerRatingTitle == null) {
                break missingId;
            }

            // Casting the root to LinearLayout throws ClassCastException if the layout's root is
            // of another type, even though every child was found.
            return new ItemOwnerRatingBinding((LinearLayout) rootView, ownerRatingBar,
                    ownerRatingText, ownerRatingTitle);
        }
        // id is always assigned before each lookup, so after a break it points at the view that
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
