/*
 * Holds typed references to the views of the view_write_off layout, so callers can reach them
 * without repeated id lookups. A caller either inflates the layout through one of the inflate
 * overloads, which then call bind, or passes an already inflated root straight to bind. bind looks
 * up nine child views by id, in a fixed order. It builds the instance only when every one is
 * found; otherwise it throws, naming the first id that was not found.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class ViewWriteOffBinding implements ViewBinding {
    /**
     * Root of the layout and the value getRoot returns; bind casts the view it is given to
     * LinearLayout, so this is that same object.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView catText;

    @NonNull
    public final ImageView fpaArrow;

    @NonNull
    public final RelativeLayout writeOffButton;

    @NonNull
    public final TextView writeOffCategory;

    @NonNull
    public final LinearLayout writeOffDetails;

    @NonNull
    public final ATTextView writeOffDisclaimer;

    @NonNull
    public final LinearLayout writeOffIcon;

    @NonNull
    public final ATTextView writeOffLink;

    @NonNull
    public final ATTextView writeOffText;

    /**
     * Stores the references as given, with no checks of its own; bind is the path that makes sure
     * none of them is null.
     */
    public ViewWriteOffBinding(@NonNull LinearLayout rootView, @NonNull TextView catText,
            @NonNull ImageView fpaArrow, @NonNull RelativeLayout writeOffButton,
            @NonNull TextView writeOffCategory, @NonNull LinearLayout writeOffDetails,
            @NonNull ATTextView writeOffDisclaimer, @NonNull LinearLayout writeOffIcon,
            @NonNull ATTextView writeOffLink, @NonNull ATTextView writeOffText) {
        this.rootView = rootView;
        this.catText = catText;
        this.fpaArrow = fpaArrow;
        this.writeOffButton = writeOffButton;
        this.writeOffCategory = writeOffCategory;
        this.writeOffDetails = writeOffDetails;
        this.writeOffDisclaimer = writeOffDisclaimer;
        this.writeOffIcon = writeOffIcon;
        this.writeOffLink = writeOffLink;
        this.writeOffText = writeOffText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is left
     * unattached.
     */
    @NonNull
    public static ViewWriteOffBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater so the parent only supplies layout params, then adds the root
     * itself when asked; with attachToParent true, parent must not be null or addView throws
     * NullPointerException.
     */
    @NonNull
    public static ViewWriteOffBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_write_off, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewWriteOffBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so it always holds the id being searched for and, after a
        // break, names the view that was not found.
        int id;
        missingId: {
            // Lookups stop at the first failure: if cat_text is found but fpa_arrow is not, id is
            // R.id.fpa_arrow when the block is left, and the later seven lookups never run.
            id = R.id.cat_text;
            TextView catText = ViewBindings.findChildViewById(rootView, id);
            if (catText == null) {
                break missingId;
            }

            id = R.id.fpa_arrow;
            ImageView fpaArrow = ViewBindings.findChildViewById(rootView, id);
            if (fpaArrow == null) {
                break missingId;
            }

            id = R.id.write_off_button;
            RelativeLayout writeOffButton = ViewBindings.findChildViewById(rootView, id);
            if (writeOffButton == null) {
                break missingId;
            }

            id = R.id.write_off_category;
            TextView writeOffCategory = ViewBindings.findChildViewById(rootView, id);
            if (writeOffCategory == null) {
                break missingId;
            }

            id = R.id.write_off_details;
            LinearLayout writeOffDetails = ViewBindings.findChildViewById(rootView, id);
            if (writeOffDetails == null) {
                break missingId;
            }

            id = R.id.write_off_disclaimer;
            ATTextView writeOffDisclaimer = ViewBindings.findChildViewById(rootView, id);
            if (writeOffDisclaimer == null) {
                break missingId;
            }

            id = R.id.write_off_icon;
            LinearLayout writeOffIcon = ViewBindings.findChildViewById(rootView, id);
            if (writeOffIcon == null) {
                break missingId;
            }

            id = R.id.write_off_link;
            ATTextView writeOffLink = ViewBindings.findChildViewById(rootView, id);
            if (writeOffLink == null) {
                break missingId;
            }

            id = R.id.write_off_text;
            ATTextView writeOffText = ViewBindings.findChildViewById(rootView, id);
            if (writeOffText == null) {
                break missingId;
            }

            // The cast runs only after every child has been found, so a root that is not a
            // LinearLayout throws ClassCastException rather than the missing-view error.
            return new ViewWriteOffBinding((LinearLayout) rootView, catText, fpaArrow,
                    writeOffButton, writeOffCategory, writeOffDetails, writeOffDisclaimer,
                    writeOffIcon, writeOffLink, writeOffText);
        }
        // Reached only through a break; getResourceName turns the int id into its
        // package:type/entry name, for example one ending in id/fpa_arrow, which goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
