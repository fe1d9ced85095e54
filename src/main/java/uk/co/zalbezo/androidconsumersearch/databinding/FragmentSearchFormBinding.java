/*
 * Binds the search form layout to typed view references. `inflate` builds the view tree from
 * `R.layout.fragment_search_form` and passes its root to `bind`, which looks up each required
 * child by id and hands them all to the constructor. Callers can also call `bind` directly on a
 * root they inflated themselves. Either way, every field is non-null or `bind` throws. The root
 * `RelativeLayout` is stored twice, as `rootView` and as `rightDrawerParent`, so both fields point
 * at one object.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class FragmentSearchFormBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final LinearLayout resetBtn;

    @NonNull
    public final ImageView resetIcon;

    @NonNull
    public final ListView rightDrawerList;

    /**
     * Same object as `rootView`, since `bind` takes it from the root itself rather than from a
     * child lookup.
     */
    @NonNull
    public final RelativeLayout rightDrawerParent;

    @NonNull
    public final ATButton search;

    @NonNull
    public final FrameLayout searchOptionsFragment;

    @NonNull
    public final ATTextView selectedOptions;

    public FragmentSearchFormBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout resetBtn,
            @NonNull ImageView resetIcon, @NonNull ListView rightDrawerList,
            @NonNull RelativeLayout rightDrawerParent, @NonNull ATButton search,
            @NonNull FrameLayout searchOptionsFragment, @NonNull ATTextView selectedOptions) {
        this.rootView = rootView;
        this.resetBtn = resetBtn;
        this.resetIcon = resetIcon;
        this.rightDrawerList = rightDrawerList;
        this.rightDrawerParent = rightDrawerParent;
        this.search = search;
        this.searchOptionsFragment = searchOptionsFragment;
        this.selectedOptions = selectedOptions;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's XML layout parameters are not resolved against any container, and
     * the returned view is left detached.
     */
    @NonNull
    public static FragmentSearchFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false and adds the view afterwards, because attaching during
        // inflation would return the parent instead of the layout's root, and `bind` would then
        // cast the wrong view. A true `attachToParent` needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_search_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchFormBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        // Lookups run in a fixed order, and the first null stops the rest, so only one missing
        // view is reported even when several are absent.
        missingId: {
            id = R.id.resetBtn;
            // `findChildViewById` is generic, so a view with this id but of another class fails
            // with `ClassCastException` at this assignment rather than yielding null.
            LinearLayout resetBtn = ViewBindings.findChildViewById(rootView, id);
            if (resetBtn == null) {
                break missingId;
            }

            id = R.id.reset_icon;
            ImageView resetIcon = ViewBindings.findChildViewById(rootView, id);
            if (resetIcon == null) {
                break missingId;
            }

            id = R.id.right_drawer_list;
            ListView rightDrawerList = ViewBindings.findChildViewById(rootView, id);
            if (rightDrawerList == null) {
                break missingId;
            }

            // Taken by cast from the root, so no lookup can fail for this field.
            RelativeLayout rightDrawerParent = (RelativeLayout) rootView;

            id = R.id.search;
            ATButton search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            id = R.id.search_options_fragment;
            FrameLayout searchOptionsFragment = ViewBindings.findChildViewById(rootView, id);
            if (searchOptionsFragment == null) {
                break missingId;
            }

            id = R.id.selected_options;
            ATTextView selectedOptions = ViewBindings.findChildViewById(rootView, id);
            if (selectedOptions == null) {
                break missingId;
            }

            // Throws `ClassCastException` if `bind` was given a root that is not a
            // `RelativeLayout`.
            return new FragmentSearchFormBinding((RelativeLayout) rootView, resetBtn, resetIcon,
                    rightDrawerList, rightDrawerParent, search, searchOptionsFragment,
                    selectedOptions);
        }
        // `getResourceName` gives a `package:id/entry` name, for example ending in
        // `id/reset_icon`; an id unknown to the resources makes it throw
        // `Resources.NotFoundException` instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
