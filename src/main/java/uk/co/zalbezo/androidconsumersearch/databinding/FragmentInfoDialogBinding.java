/*
 * Binds the info dialog layout, a LinearLayout root that holds a title text view and a message
 * text view. inflate produces the root detached, adds it to parent when asked, and calls bind.
 * bind requires both text views and then reuses the root as fragmentBackground. A missing text
 * view causes a NullPointerException naming the first absent id, with the message checked before
 * the title.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

/**
 * A view binding class for {@code fragment_info_dialog.xml}
 */
public final class FragmentInfoDialogBinding implements ViewBinding {
    @NonNull
    public final android.widget.LinearLayout rootView;

    @NonNull
    public final uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView basicCheckMoreInfoMessage;

    @NonNull
    public final uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView basicCheckMoreInfoTitle;

    /**
     * Same object as rootView: bind sets it by casting the root, not by a lookup.
     */
    @NonNull
    public final android.widget.LinearLayout fragmentBackground;

    public FragmentInfoDialogBinding(@NonNull android.widget.LinearLayout rootView, @NonNull uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView basicCheckMoreInfoMessage, @NonNull uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView basicCheckMoreInfoTitle, @NonNull android.widget.LinearLayout fragmentBackground) {
        this.rootView = rootView;
        this.basicCheckMoreInfoMessage = basicCheckMoreInfoMessage;
        this.basicCheckMoreInfoTitle = basicCheckMoreInfoTitle;
        this.fragmentBackground = fragmentBackground;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentInfoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflated LinearLayout itself is returned and bound.
        View root = inflater.inflate(R.layout.fragment_info_dialog, parent, false);
        // Needs a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentInfoDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The message is checked before the title, so if both are missing the error names
            // basic_check_more_info_message.
            id = R.id.basic_check_more_info_message;
            uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView basicCheckMoreInfoMessage = ViewBindings.findChildViewById(rootView, id);
            if (basicCheckMoreInfoMessage == null) {
                break missingId;
            }

            id = R.id.basic_check_more_info_title;
            uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView basicCheckMoreInfoTitle = ViewBindings.findChildViewById(rootView, id);
            if (basicCheckMoreInfoTitle == null) {
                break missingId;
            }

            // The root fills this field. A root that is not a LinearLayout throws
            // ClassCastException here, after both children are found.
            android.widget.LinearLayout fragmentBackground = (android.widget.LinearLayout) rootView;

            return new FragmentInfoDialogBinding((android.widget.LinearLayout) rootView, basicCheckMoreInfoMessage, basicCheckMoreInfoTitle, fragmentBackground);
        }
        // id still holds whichever lookup failed, and its full resource name goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
