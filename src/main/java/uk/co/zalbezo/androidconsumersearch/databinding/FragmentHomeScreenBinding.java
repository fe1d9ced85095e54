/*
 * Binds the home screen layout, rooted at a ConstraintLayout, so callers get typed references to
 * its seven child views. Each inflate overload inflates the layout detached, adds it to the given
 * parent when asked, and passes the root to bind. bind requires all seven children: it looks them
 * up in a fixed order and stops at the first absent id, throwing with that id's name. A binding
 * built by bind therefore always has every field non-null.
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
 * A view binding class for {@code fragment_home_screen.xml}
 */
public final class FragmentHomeScreenBinding implements ViewBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * Every field from here on comes from a required lookup in bind, so none is null in a binding
     * that bind produced.
     */
    @NonNull
    public final uk.co.zalbezo.androidconsumersearch.ui.widget.ChannelSwitcher homeFragmentChannelSwitcherTabLayout;

    @NonNull
    public final android.widget.ProgressBar homeScreenLoadingSpinner;

    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout homeScreenRefreshLayout;

    @NonNull
    public final uk.co.zalbezo.design.views.ATButton homeScreenRetryButton;

    @NonNull
    public final android.widget.ScrollView homeScreenScrollView;

    @NonNull
    public final android.widget.LinearLayout homeScreenSectionContainer;

    @NonNull
    public final android.widget.FrameLayout searchOptionsHomescreen;

    /**
     * Stores references as given without checking; only bind guarantees they are non-null.
     */
    public FragmentHomeScreenBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull uk.co.zalbezo.androidconsumersearch.ui.widget.ChannelSwitcher homeFragmentChannelSwitcherTabLayout, @NonNull android.widget.ProgressBar homeScreenLoadingSpinner, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout homeScreenRefreshLayout, @NonNull uk.co.zalbezo.design.views.ATButton homeScreenRetryButton, @NonNull android.widget.ScrollView homeScreenScrollView, @NonNull android.widget.LinearLayout homeScreenSectionContainer, @NonNull android.widget.FrameLayout searchOptionsHomescreen) {
        this.rootView = rootView;
        this.homeFragmentChannelSwitcherTabLayout = homeFragmentChannelSwitcherTabLayout;
        this.homeScreenLoadingSpinner = homeScreenLoadingSpinner;
        this.homeScreenRefreshLayout = homeScreenRefreshLayout;
        this.homeScreenRetryButton = homeScreenRetryButton;
        this.homeScreenScrollView = homeScreenScrollView;
        this.homeScreenSectionContainer = homeScreenSectionContainer;
        this.searchOptionsHomescreen = searchOptionsHomescreen;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, nothing is attached and the root's layout params are not built for a
     * container.
     */
    @NonNull
    public static FragmentHomeScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so root is the layout's own ConstraintLayout; parent, if any, only
        // supplies layout params here.
        View root = inflater.inflate(R.layout.fragment_home_screen, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeScreenBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that, on a miss, it holds the id that failed.
        int id;
        missingId: {
            // Lookups run in this order, so only the first missing view is reported. If both the
            // spinner and the retry button were absent, the message would name
            // homeScreenLoadingSpinner.
            id = R.id.homeFragmentChannelSwitcherTabLayout;
            uk.co.zalbezo.androidconsumersearch.ui.widget.ChannelSwitcher homeFragmentChannelSwitcherTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (homeFragmentChannelSwitcherTabLayout == null) {
                break missingId;
            }

            id = R.id.homeScreenLoadingSpinner;
            android.widget.ProgressBar homeScreenLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (homeScreenLoadingSpinner == null) {
                break missingId;
            }

            id = R.id.homeScreenRefreshLayout;
            androidx.swiperefreshlayout.widget.SwipeRefreshLayout homeScreenRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (homeScreenRefreshLayout == null) {
                break missingId;
            }

            id = R.id.homeScreenRetryButton;
            uk.co.zalbezo.design.views.ATButton homeScreenRetryButton = ViewBindings.findChildViewById(rootView, id);
            if (homeScreenRetryButton == null) {
                break missingId;
            }

            id = R.id.homeScreenScrollView;
            android.widget.ScrollView homeScreenScrollView = ViewBindings.findChildViewById(rootView, id);
            if (homeScreenScrollView == null) {
                break missingId;
            }

            id = R.id.homeScreenSectionContainer;
            android.widget.LinearLayout homeScreenSectionContainer = ViewBindings.findChildViewById(rootView, id);
            if (homeScreenSectionContainer == null) {
                break missingId;
            }

            // The resource id is search_options_homescreen while the field is
            // searchOptionsHomescreen; the error message uses the resource name.
            id = R.id.search_options_homescreen;
            android.widget.FrameLayout searchOptionsHomescreen = ViewBindings.findChildViewById(rootView, id);
            if (searchOptionsHomescreen == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout, a check made only
            // after all seven children are found.
            return new FragmentHomeScreenBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, homeFragmentChannelSwitcherTabLayout, homeScreenLoadingSpinner, homeScreenRefreshLayout, homeScreenRetryButton, homeScreenScrollView, homeScreenSectionContainer, searchOptionsHomescreen);
        }
        // For example, a missing retry button gives a message ending in id/homeScreenRetryButton,
        // taken from the full name that getResourceName returns.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
