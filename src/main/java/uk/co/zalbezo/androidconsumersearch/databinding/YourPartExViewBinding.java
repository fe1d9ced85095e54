/*
 * Holds typed references to the views of the your_part_ex_view layout, obtained through the
 * inflate overloads or by calling bind on an existing root. bind looks up eight child views in a
 * fixed order and stops at the first one not found, throwing with that id's name. The
 * partExchangeDetailsLayout reference is taken from the root rather than found, so it is the same
 * object as rootView.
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
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class YourPartExViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ATTextView enquiredCarMakeModelDerivative;

    @NonNull
    public final ATTextView enquiredCarPrice;

    @NonNull
    public final ContainedImageView enquiredVehicleImage;

    /**
     * Same object as rootView, since bind assigns the root here instead of searching for a child.
     */
    @NonNull
    public final LinearLayout partExchangeDetailsLayout;

    @NonNull
    public final ATTextView vehicleYouEnquiredAbout;

    @NonNull
    public final ATTextView yourCarPrice;

    @NonNull
    public final ATTextView yourVehicle;

    @NonNull
    public final ContainedImageView yourVehicleImage;

    @NonNull
    public final ATTextView yourVehicleMakeModelDerivative;

    /**
     * Takes the references as given without checks; only bind guarantees they are non-null and
     * that the root matches partExchangeDetailsLayout.
     */
    public YourPartExViewBinding(@NonNull LinearLayout rootView,
            @NonNull ATTextView enquiredCarMakeModelDerivative,
            @NonNull ATTextView enquiredCarPrice,
            @NonNull ContainedImageView enquiredVehicleImage,
            @NonNull LinearLayout partExchangeDetailsLayout,
            @NonNull ATTextView vehicleYouEnquiredAbout, @NonNull ATTextView yourCarPrice,
            @NonNull ATTextView yourVehicle, @NonNull ContainedImageView yourVehicleImage,
            @NonNull ATTextView yourVehicleMakeModelDerivative) {
        this.rootView = rootView;
        this.enquiredCarMakeModelDerivative = enquiredCarMakeModelDerivative;
        this.enquiredCarPrice = enquiredCarPrice;
        this.enquiredVehicleImage = enquiredVehicleImage;
        this.partExchangeDetailsLayout = partExchangeDetailsLayout;
        this.vehicleYouEnquiredAbout = vehicleYouEnquiredAbout;
        this.yourCarPrice = yourCarPrice;
        this.yourVehicle = yourVehicle;
        this.yourVehicleImage = yourVehicleImage;
        this.yourVehicleMakeModelDerivative = yourVehicleMakeModelDerivative;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static YourPartExViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater so parent only supplies layout params, then attaches the root
     * by hand when attachToParent is true; a null parent in that case makes addView throw
     * NullPointerException.
     */
    @NonNull
    public static YourPartExViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.your_part_ex_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static YourPartExViewBinding bind(@NonNull View rootView) {
        // id is overwritten before every lookup, so at a break it is the id of the view just found
        // missing.
        int id;
        missingId: {
            // Example: if only your_car_price is absent, the four lookups before it succeed, id is
            // R.id.your_car_price at the break, and the last three lookups do not run.
            id = R.id.enquired_car_make_model_derivative;
            ATTextView enquiredCarMakeModelDerivative = ViewBindings.findChildViewById(rootView, id);
            if (enquiredCarMakeModelDerivative == null) {
                break missingId;
            }

            id = R.id.enquired_car_price;
            ATTextView enquiredCarPrice = ViewBindings.findChildViewById(rootView, id);
            if (enquiredCarPrice == null) {
                break missingId;
            }

            id = R.id.enquired_vehicle_image;
            ContainedImageView enquiredVehicleImage = ViewBindings.findChildViewById(rootView, id);
            if (enquiredVehicleImage == null) {
                break missingId;
            }

            // No lookup here, so id keeps the enquired image's id; the next lookup overwrites it
            // before any later break can read it.
            LinearLayout partExchangeDetailsLayout = (LinearLayout) rootView;

            id = R.id.vehicle_you_enquired_about;
            ATTextView vehicleYouEnquiredAbout = ViewBindings.findChildViewById(rootView, id);
            if (vehicleYouEnquiredAbout == null) {
                break missingId;
            }

            id = R.id.your_car_price;
            ATTextView yourCarPrice = ViewBindings.findChildViewById(rootView, id);
            if (yourCarPrice == null) {
                break missingId;
            }

            id = R.id.your_vehicle;
            ATTextView yourVehicle = ViewBindings.findChildViewById(rootView, id);
            if (yourVehicle == null) {
                break missingId;
            }

            id = R.id.your_vehicle_image;
            ContainedImageView yourVehicleImage = ViewBindings.findChildViewById(rootView, id);
            if (yourVehicleImage == null) {
                break missingId;
            }

            id = R.id.your_vehicle_make_model_derivative;
            ATTextView yourVehicleMakeModelDerivative = ViewBindings.findChildViewById(rootView, id);
            if (yourVehicleMakeModelDerivative == null) {
                break missingId;
            }

            // The root is cast only after all eight lookups succeed, so a root that is not a
            // LinearLayout fails here with ClassCastException; the earlier cast for
            // partExchangeDetailsLayout would already have failed first.
            return new YourPartExViewBinding((LinearLayout) rootView,
                    enquiredCarMakeModelDerivative, enquiredCarPrice, enquiredVehicleImage,
                    partExchangeDetailsLayout, vehicleYouEnquiredAbout, yourCarPrice, yourVehicle,
                    yourVehicleImage, yourVehicleMakeModelDerivative);
        }
        // Reached only through a break; getResourceName turns the missing int id into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
