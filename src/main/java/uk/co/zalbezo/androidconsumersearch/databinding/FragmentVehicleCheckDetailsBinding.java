/*
 * Binds the vehicle check details layout, a `ScrollView` root holding nine required views: an
 * action button, texts, containers, a panel and a progress bar. `inflate` builds the tree from
 * `R.layout.fragment_vehicle_check_details` and passes its root to `bind`. `bind` resolves each
 * view by id in a fixed order and builds the binding only when all are found. The first missing
 * view stops the lookups and its resource name is reported in the thrown `NullPointerException`.
 * The constructor just stores what `bind` found, so a caller constructing it directly must supply
 * non-null views itself.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck.widget.VehicleCheckPanel;
import uk.co.zalbezo.design.views.ATButton;

public final class FragmentVehicleCheckDetailsBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final ATButton vehicleCheckActionButton;

    @NonNull
    public final TextView vehicleCheckActionDisclaimer;

    @NonNull
    public final TextView vehicleCheckActionText;

    @NonNull
    public final LinearLayout vehicleCheckAdvisoryContainer;

    @NonNull
    public final TextView vehicleCheckDetailsFragmentFooter;

    @NonNull
    public final LinearLayout vehicleCheckDetailsFragmentIssuesContainer;

    @NonNull
    public final VehicleCheckPanel vehicleCheckDetailsFragmentPanel;

    @NonNull
    public final ProgressBar vehicleCheckDetailsProgressBar;

    @NonNull
    public final LinearLayout vehicleCheckMainContentContainer;

    /**
     * Stores views as given with no checks, so non-null arguments are the caller's responsibility
     * when this constructor is used instead of `bind`.
     */
    public FragmentVehicleCheckDetailsBinding(@NonNull ScrollView rootView,
            @NonNull ATButton vehicleCheckActionButton,
            @NonNull TextView vehicleCheckActionDisclaimer, @NonNull TextView vehicleCheckActionText,
            @NonNull LinearLayout vehicleCheckAdvisoryContainer,
            @NonNull TextView vehicleCheckDetailsFragmentFooter,
            @NonNull LinearLayout vehicleCheckDetailsFragmentIssuesContainer,
            @NonNull VehicleCheckPanel vehicleCheckDetailsFragmentPanel,
            @NonNull ProgressBar vehicleCheckDetailsProgressBar,
            @NonNull LinearLayout vehicleCheckMainContentContainer) {
        this.rootView = rootView;
        this.vehicleCheckActionButton = vehicleCheckActionButton;
        this.vehicleCheckActionDisclaimer = vehicleCheckActionDisclaimer;
        this.vehicleCheckActionText = vehicleCheckActionText;
        this.vehicleCheckAdvisoryContainer = vehicleCheckAdvisoryContainer;
        this.vehicleCheckDetailsFragmentFooter = vehicleCheckDetailsFragmentFooter;
        this.vehicleCheckDetailsFragmentIssuesContainer = vehicleCheckDetailsFragmentIssuesContainer;
        this.vehicleCheckDetailsFragmentPanel = vehicleCheckDetailsFragmentPanel;
        this.vehicleCheckDetailsProgressBar = vehicleCheckDetailsProgressBar;
        this.vehicleCheckMainContentContainer = vehicleCheckMainContentContainer;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVehicleCheckDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVehicleCheckDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached so `bind` receives the layout root and not the parent; when
        // `attachToParent` is true the parent must be non-null, or the `addView` call throws.
        View root = inflater.inflate(R.layout.fragment_vehicle_check_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVehicleCheckDetailsBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        // The lookups follow the constructor's argument order, from action button to main content
        // container; since each null breaks out at once, a layout missing both the disclaimer and
        // the footer reports only the disclaimer.
        missingId: {
            id = R.id.vehicleCheckActionButton;
            // The generic lookup result is cast at this assignment, so a view with this id but of
            // another class throws `ClassCastException` instead of breaking out.
            ATButton vehicleCheckActionButton = ViewBindings.findChildViewById(rootView, id);
            if (vehicleCheckActionButton == null) {
                break missingId;
            }

            id = R.id.vehicleCheckActionDisclaimer;
            TextView vehicleCheckActionDisclaimer = ViewBindings.findChildViewById(rootView, id);
            if (vehicleCheckActionDisclaimer == null) {
                break missingId;
            }

            id = R.id.vehicleCheckActionText;
            TextView vehicleCheckActionText = ViewBindings.findChildViewById(rootView, id);
            if (vehicleCheckActionText == null) {
                break missingId;
            }

            id = R.id.vehicleCheckAdvisoryContainer;
            // Three fields use `LinearLayout`, so each of those ids must resolve to a
            // `LinearLayout` or a subclass of it.
            LinearLayout vehicleCheckAdvisoryContainer = ViewBindings.findChildViewById(rootView, id);
            if (vehicleCheckAdvisoryContainer == null) {
                break missingId;
            }

            id = R.id.vehicleCheckDetailsFragmentFooter;
            TextView vehicleCheckDetailsFragmentFooter = ViewBindings.findChildViewById(rootView, id);
            if (vehicleCheckDetailsFragmentFooter == null) {
                break missingId;
            }

            id = R.id.vehicleCheckDetailsFragmentIssuesContainer;
            LinearLayout vehicleCheckDetailsFragmentIssuesContainer = ViewBindings.findChildViewById(rootView, id);
            if (vehicleCheckDetailsFragmentIssuesContainer == null) {
                break missingId;
            }

            id = R.id.vehicleCheckDetailsFragmentPanel;
            // The panel has its own view class, so the view under this id must be a
            // `VehicleCheckPanel` or the assignment throws `ClassCastException`.
            VehicleCheckPanel vehicleCheckDetailsFragmentPanel = ViewBindings.findChildViewById(rootView, id);
            if (vehicleCheckDetailsFragmentPanel == null) {
                break missingId;
            }

            id = R.id.vehicleCheckDetailsProgressBar;
            ProgressBar vehicleCheckDetailsProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (vehicleCheckDetailsProgressBar == null) {
                break missingId;
            }

            id = R.id.vehicleCheckMainContentContainer;
            // Last lookup; reaching past it means all nine children were found and the binding can
            // be built.
            LinearLayout vehicleCheckMainContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (vehicleCheckMainContentContainer == null) {
                break missingId;
            }

            // Throws `ClassCastException` if the root given to `bind` is not a `ScrollView`.
            return new FragmentVehicleCheckDetailsBinding((ScrollView) rootView,
                    vehicleCheckActionButton, vehicleCheckActionDisclaimer, vehicleCheckActionText,
                    vehicleCheckAdvisoryContainer, vehicleCheckDetailsFragmentFooter,
                    vehicleCheckDetailsFragmentIssuesContainer, vehicleCheckDetailsFragmentPanel,
                    vehicleCheckDetailsProgressBar, vehicleCheckMainContentContainer);
        }
        // Turns the id left by the break into a `package:id/entry` name for the message; an id
        // unknown to the resources makes `getResourceName` throw `Resources.NotFoundException`
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
