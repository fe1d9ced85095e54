/*
 * Binds the sell screen layout: a `ConstraintLayout` root holding a `ChannelSwitcher` and a
 * `FragmentContainerView`. `inflate` builds the tree from `R.layout.fragment_sell` and calls
 * `bind`. `bind` looks up both children by id and fails with the name of the first one it cannot
 * find.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.ChannelSwitcher;

public final class FragmentSellBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ChannelSwitcher sellFragmentChannelSwitcherTabLayout;

    @NonNull
    public final FragmentContainerView sellFragmentContainer;

    public FragmentSellBinding(@NonNull ConstraintLayout rootView,
            @NonNull ChannelSwitcher sellFragmentChannelSwitcherTabLayout,
            @NonNull FragmentContainerView sellFragmentContainer) {
        this.rootView = rootView;
        this.sellFragmentChannelSwitcherTabLayout = sellFragmentChannelSwitcherTabLayout;
        this.sellFragmentContainer = sellFragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so the returned view is the layout root; attaching afterwards
        // needs a non-null parent when `attachToParent` is true.
        View root = inflater.inflate(R.layout.fragment_sell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSellBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        // The switcher is checked first, so if both views are absent only its id is reported.
        missingId: {
            id = R.id.sellFragmentChannelSwitcherTabLayout;
            // A view found under this id but of another class fails with `ClassCastException`
            // here, since the generic lookup's result is cast at assignment.
            ChannelSwitcher sellFragmentChannelSwitcherTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (sellFragmentChannelSwitcherTabLayout == null) {
                break missingId;
            }

            id = R.id.sellFragmentContainer;
            FragmentContainerView sellFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (sellFragmentContainer == null) {
                break missingId;
            }

            // Throws `ClassCastException` when the root passed to `bind` is not a
            // `ConstraintLayout`.
            return new FragmentSellBinding((ConstraintLayout) rootView,
                    sellFragmentChannelSwitcherTabLayout, sellFragmentContainer);
        }
        // Builds a readable `package:id/entry` name for the id that stopped the lookups; an id
        // absent from the resources makes `getResourceName` throw `Resources.NotFoundException`
        // first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
