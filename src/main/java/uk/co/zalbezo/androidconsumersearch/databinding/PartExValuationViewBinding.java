/*
 * Binds the part_ex_valuation_view layout. inflate creates the layout and gives its root to bind,
 * which looks up nineteen child views by ID. Nine are required and end bind with a
 * NullPointerException naming the first missing ID. The other ten are looked up without a check
 * and are stored even when null, so callers must null-check those ten fields, while the nine
 * required ones are set in any returned binding.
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
import uk.co.zalbezo.design.views.ATButton;

/**
 * <p>A {@link ViewBinding} implementation that holds a reference to each
 * {@link View} with an ID in the layout part_ex_valuation_view.xml.
 * Views that are not present in every variant of the layout are nullable.</p>
 *
 * @see ViewBinding
 */
public final class PartExValuationViewBinding implements ViewBinding {
    /**
     * Typed as plain View and passed through without a cast, so bind accepts any root view type
     * for this layout, unlike the bindings that cast their root.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final ATButton addValuationToMyCar;

    @Nullable
    public final LinearLayout atGuideValuationLayout;

    @Nullable
    public final ATTextView enquiredCarMakeModelDerivative;

    @Nullable
    public final ATTextView enquiredCarPrice;

    @Nullable
    public final ContainedImageView enquiredVehicleImage;

    @NonNull
    public final ATTextView howAreValuationsCalculated;

    @NonNull
    public final ATTextView partExDealerNumber;

    @NonNull
    public final ATTextView partExValue;

    @NonNull
    public final ATTextView priceForToday;

    @Nullable
    public final ATTextView textView5;

    @Nullable
    public final ATTextView vehicleYouEnquiredAbout;

    @NonNull
    public final ATTextView whatDeterminesACarsCondition;

    @NonNull
    public final ATTextView whatEffectsACarsValue;

    @NonNull
    public final ATTextView youCouldPayPrice;

    @NonNull
    public final ATTextView youCouldPayText;

    @Nullable
    public final ATTextView yourCarPrice;

    @Nullable
    public final ATTextView yourVehicle;

    @Nullable
    public final ContainedImageView yourVehicleImage;

    @Nullable
    public final ATTextView yourVehicleMakeModelDerivative;

    @NonNull
    public static PartExValuationViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the view detached, with no parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PartExValuationViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here so that inflate returns the new root, which bind expects.
        // Attaching happens below with addView, and attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.part_ex_valuation_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public PartExValuationViewBinding(@NonNull View rootView,
            @NonNull ATButton addValuationToMyCar,
            @Nullable LinearLayout atGuideValuationLayout,
            @Nullable ATTextView enquiredCarMakeModelDerivative,
            @Nullable ATTextView enquiredCarPrice,
            @Nullable ContainedImageView enquiredVehicleImage,
            @NonNull ATTextView howAreValuationsCalculated,
            @NonNull ATTextView partExDealerNumber, @NonNull ATTextView partExValue,
            @NonNull ATTextView priceForToday, @Nullable ATTextView textView5,
            @Nullable ATTextView vehicleYouEnquiredAbout,
            @NonNull ATTextView whatDeterminesACarsCondition,
            @NonNull ATTextView whatEffectsACarsValue, @NonNull ATTextView youCouldPayPrice,
            @NonNull ATTextView youCouldPayText, @Nullable ATTextView yourCarPrice,
            @Nullable ATTextView yourVehicle, @Nullable ContainedImageView yourVehicleImage,
            @Nullable ATTextView yourVehicleMakeModelDerivative) {
        this.rootView = rootView;
        this.addValuationToMyCar = addValuationToMyCar;
        this.atGuideValuationLayout = atGuideValuationLayout;
        this.enquiredCarMakeModelDerivative = enquiredCarMakeModelDerivative;
        this.enquiredCarPrice = enquiredCarPrice;
        this.enquiredVehicleImage = enquiredVehicleImage;
        this.howAreValuationsCalculated = howAreValuationsCalculated;
        this.partExDealerNumber = partExDealerNumber;
        this.partExValue = partExValue;
        this.priceForToday = priceForToday;
        this.textView5 = textView5;
        this.vehicleYouEnquiredAbout = vehicleYouEnquiredAbout;
        this.whatDeterminesACarsCondition = whatDeterminesACarsCondition;
        this.whatEffectsACarsValue = whatEffectsACarsValue;
        this.youCouldPayPrice = youCouldPayPrice;
        this.youCouldPayText = youCouldPayText;
        this.yourCarPrice = yourCarPrice;
        this.yourVehicle = yourVehicle;
        this.yourVehicleImage = yourVehicleImage;
        this.yourVehicleMakeModelDerivative = yourVehicleMakeModelDerivative;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PartExValuationViewBinding bind(@NonNull View rootView) {
        // Required views are checked in turn and the first one missing is reported by its ID;
        // optional views may be null.
        int id;
        // Only required lookups can break out, and each one sets id just before its own lookup. So
        // the ID in the message always names a required view, even though optional lookups also
        // overwrite id.
        missingId: {
            id = R.id.add_valuation_to_my_car;
            ATButton addValuationToMyCar = ViewBindings.findChildViewById(rootView, id);
            if (addValuationToMyCar == null) {
                break missingId;
            }

            id = R.id.at_guide_valuation_layout;
            // No null check: a null here is kept and passed on to the nullable field rather than
            // ending bind.
            LinearLayout atGuideValuationLayout = ViewBindings.findChildViewById(rootView, id);

            id = R.id.enquired_car_make_model_derivative;
            ATTextView enquiredCarMakeModelDerivative = ViewBindings.findChildViewById(rootView, id);

            id = R.id.enquired_car_price;
            ATTextView enquiredCarPrice = ViewBindings.findChildViewById(rootView, id);

            id = R.id.enquired_vehicle_image;
            ContainedImageView enquiredVehicleImage = ViewBindings.findChildViewById(rootView, id);

            // Required checks resume here. The id value left by the four optional lookups above is
            // replaced before this check, so it never reaches the error message.
            id = R.id.how_are_valuations_calculated;
            ATTextView howAreValuationsCalculated = ViewBindings.findChildViewById(rootView, id);
            if (howAreValuationsCalculated == null) {
                break missingId;
            }

            id = R.id.part_ex_dealer_number;
            ATTextView partExDealerNumber = ViewBindings.findChildViewById(rootView, id);
            if (partExDealerNumber == null) {
                break missingId;
            }

            id = R.id.part_ex_value;
            ATTextView partExValue = ViewBindings.findChildViewById(rootView, id);
            if (partExValue == null) {
                break missingId;
            }

            id = R.id.price_for_today;
            ATTextView priceForToday = ViewBindings.findChildViewById(rootView, id);
            if (priceForToday == null) {
                break missingId;
            }

            id = R.id.textView5;
            // textView5 and vehicleYouEnquiredAbout are optional, so a layout without them still
            // binds. For example, if only these two are absent, both fields are null and bind
            // still returns a binding.
            ATTextView textView5 = ViewBindings.findChildViewById(rootView, id);

            id = R.id.vehicle_you_enquired_about;
            ATTextView vehicleYouEnquiredAbout = ViewBindings.findChildViewById(rootView, id);

            id = R.id.what_determines_a_cars_condition;
            ATTextView whatDeterminesACarsCondition = ViewBindings.findChildViewById(rootView, id);
            if (whatDeterminesACarsCondition == null) {
                break missingId;
            }

            id = R.id.what_effects_a_cars_value;
            ATTextView whatEffectsACarsValue = ViewBindings.findChildViewById(rootView, id);
            if (whatEffectsACarsValue == null) {
                break missingId;
            }

            id = R.id.you_could_pay_price;
            ATTextView youCouldPayPrice = ViewBindings.findChildViewById(rootView, id);
            if (youCouldPayPrice == null) {
                break missingId;
            }

            id = R.id.you_could_pay_text;
            ATTextView youCouldPayText = ViewBindings.findChildViewById(rootView, id);
            if (youCouldPayText == null) {
                break missingId;
            }

            // The last four lookups are all optional, so once youCouldPayText is found, no later
            // step can fail and bind is certain to return a binding.
            id = R.id.your_car_price;
            ATTextView yourCarPrice = ViewBindings.findChildViewById(rootView, id);

            id = R.id.your_vehicle;
            ATTextView yourVehicle = ViewBindings.findChildViewById(rootView, id);

            id = R.id.your_vehicle_image;
            ContainedImageView yourVehicleImage = ViewBindings.findChildViewById(rootView, id);

            id = R.id.your_vehicle_make_model_derivative;
            ATTextView yourVehicleMakeModelDerivative = ViewBindings.findChildViewById(rootView, id);

            // rootView is passed as is. The argument order must match the constructor's
            // parameters, where many adjacent ones are ATTextView, so a swap would still compile.
            return new PartExValuationViewBinding(rootView, addValuationToMyCar,
                    atGuideValuationLayout, enquiredCarMakeModelDerivative, enquiredCarPrice,
                    enquiredVehicleImage, howAreValuationsCalculated, partExDealerNumber,
                    partExValue, priceForToday, textView5, vehicleYouEnquiredAbout,
                    whatDeterminesACarsCondition, whatEffectsACarsValue, youCouldPayPrice,
                    youCouldPayText, yourCarPrice, yourVehicle, yourVehicleImage,
                    yourVehicleMakeModelDerivative);
        }
        // Reached only by a break. getResourceName renders the failing ID as "package:id/name",
        // for example ending in id/part_ex_value if that is the first required view missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
