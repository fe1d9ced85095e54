/*
 * Binds the partial_my_car_profile_reminders layout: a manage text view plus five reminder slots,
 * each wrapped in its own ViewReminderDateBinding. The inflate overloads inflate the layout and
 * pass its root to bind. bind checks the required views in order, builds the nested binding for
 * each reminder slot as it is found, and only then calls the constructor. A missing view ends in a
 * NullPointerException that names it.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

/**
 * A view binding class for the partial my car profile reminders layout
 */
public final class PartialMyCarProfileRemindersBinding implements ViewBinding {

    /**
     * Top-level view returned by getRoot. bind casts its argument to LinearLayout, so the layout
     * root must be of that type.
     */
    public final LinearLayout rootView;

    @NonNull
    public final ATTextView manage;

    /**
     * Nested binding for the first reminder slot. reminder2 to reminder5 follow the same pattern,
     * each with its own id.
     */
    @NonNull
    public final ViewReminderDateBinding reminder1;

    @NonNull
    public final ViewReminderDateBinding reminder2;

    @NonNull
    public final ViewReminderDateBinding reminder3;

    @NonNull
    public final ViewReminderDateBinding reminder4;

    @NonNull
    public final ViewReminderDateBinding reminder5;

    /**
     * Assigns the fields without validation; bind is where the presence of every view is enforced.
     */
    public PartialMyCarProfileRemindersBinding(@NonNull LinearLayout rootView,
            @NonNull ATTextView manage, @NonNull ViewReminderDateBinding reminder1,
            @NonNull ViewReminderDateBinding reminder2, @NonNull ViewReminderDateBinding reminder3,
            @NonNull ViewReminderDateBinding reminder4,
            @NonNull ViewReminderDateBinding reminder5) {
        this.rootView = rootView;
        this.manage = manage;
        this.reminder1 = reminder1;
        this.reminder2 = reminder2;
        this.reminder3 = reminder3;
        this.reminder4 = reminder4;
        this.reminder5 = reminder5;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PartialMyCarProfileRemindersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PartialMyCarProfileRemindersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent only for layout params. Attachment happens below, and
        // setting attachToParent to true requires a non-null parent.
        View root = inflater.inflate(R.layout.partial_my_car_profile_reminders, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PartialMyCarProfileRemindersBinding bind(@NonNull View rootView) {

        int id;
        // Each lookup writes its id to id before checking, so a break sends the most recent id,
        // which is the first missing one, to the error path. For example, with manage and
        // reminder1 present but reminder2 absent, the message names reminder2 and no later slot is
        // bound.
        missingId:
        {
            id = R.id.manage;
            ATTextView manage = ViewBindings.findChildViewById(rootView, id);
            if (manage == null) {
                break missingId;
            }

            id = R.id.reminder1;
            // Looked up as a plain View and passed to ViewReminderDateBinding.bind only after the
            // null check, so the nested bind is never handed null.
            View viewReminder1 = ViewBindings.findChildViewById(rootView, id);
            if (viewReminder1 == null) {
                break missingId;
            }
            ViewReminderDateBinding reminder1 = ViewReminderDateBinding.bind(viewReminder1);

            id = R.id.reminder2;
            View viewReminder2 = ViewBindings.findChildViewById(rootView, id);
            if (viewReminder2 == null) {
                break missingId;
            }
            ViewReminderDateBinding reminder2 = ViewReminderDateBinding.bind(viewReminder2);

            id = R.id.reminder3;
            View viewReminder3 = ViewBindings.findChildViewById(rootView, id);
            if (viewReminder3 == null) {
                break missingId;
            }
            ViewReminderDateBinding reminder3 = ViewReminderDateBinding.bind(viewReminder3);

            id = R.id.reminder4;
            View viewReminder4 = ViewBindings.findChildViewById(rootView, id);
            if (viewReminder4 == null) {
                break missingId;
            }
            ViewReminderDateBinding reminder4 = ViewReminderDateBinding.bind(viewReminder4);

            id = R.id.reminder5;
            View viewReminder5 = ViewBindings.findChildViewById(rootView, id);
            if (viewReminder5 == null) {
                break missingId;
            }
            ViewReminderDateBinding reminder5 = ViewReminderDateBinding.bind(viewReminder5);

            return new PartialMyCarProfileRemindersBinding((LinearLayout) rootView, manage,
                    reminder1, reminder2, reminder3, reminder4, reminder5);
        }
        // Resolves the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
