/*
 * Holds typed references to the views of the write_off_icon layout, built from the inflate
 * overloads or from bind on an existing root. bind requires two child text views and throws,
 * naming the first one missing. The third reference, writeOffIcon, is the root itself.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class WriteOffIconBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView catText;

    @NonNull
    public final TextView writeOffCategory;

    @NonNull
    public final LinearLayout writeOffIcon;

    public WriteOffIconBinding(@NonNull LinearLayout rootView, @NonNull TextView catText,
            @NonNull TextView writeOffCategory, @NonNull LinearLayout writeOffIcon) {
        this.rootView = rootView;
        this.catText = catText;
        this.writeOffCategory = writeOffCategory;
        this.writeOffIcon = writeOffIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WriteOffIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WriteOffIconBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, then adds the root to parent only when attachToParent is
        // true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.write_off_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WriteOffIconBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress; if cat_text is missing the error names it and
        // write_off_category is never searched.
        int id;
        missingId: {
            id = R.id.cat_text;
            TextView catText = ViewBindings.findChildViewById(rootView, id);
            if (catText == null) {
                break missingId;
            }

            id = R.id.write_off_category;
            TextView writeOffCategory = ViewBindings.findChildViewById(rootView, id);
            if (writeOffCategory == null) {
                break missingId;
            }

            // Not looked up by id: the root is reused, so writeOffIcon and rootView are the same
            // object and this step can never cause a missing-view error.
            LinearLayout writeOffIcon = (LinearLayout) rootView;

            return new WriteOffIconBinding((LinearLayout) rootView, catText, writeOffCategory,
                    writeOffIcon);
        }
        // Only a failed cat_text or write_off_category lookup reaches here; getResourceName gives
        // the readable name of that id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
