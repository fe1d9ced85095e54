/*
 * Holds typed references to the views of the partial_my_car_info layout, so callers can reach them
 * without their own id lookups. Either inflate overload inflates the layout and hands the root to
 * bind. bind finds each child by id, checks that every required one exists, and only then calls
 * the constructor. Callers may also call bind directly on a view already inflated from this
 * layout. All fields are final and are set once, so the binding reflects the views that were
 * present at bind time.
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
import uk.co.zalbezo.design.views.ATButton;

/**
 * A view binding class for the partial my car info layout
 */
public final class PartialMyCarInfoBinding implements ViewBinding {

    /**
     * Root of the inflated layout, returned by getRoot. bind casts the view it is given to
     * LinearLayout, so the layout's top element must be one.
     */
    public final LinearLayout rootView;

    @NonNull
    public final ATTextView condition;

    /**
     * The only nullable view here. bind looks up current_valuation without failing when it is
     * absent, so this may be null and callers must check it before use.
     */
    @Nullable
    public final ATTextView currentValuation;

    @NonNull
    public final ATTextView errorText;

    @NonNull
    public final ATTextView goodConditionLink;

    @NonNull
    public final ATTextView learnMoreAboutConditionsLink;

    @NonNull
    public final ATTextView makeAndModel;

    @NonNull
    public final ATTextView mileage;

    @NonNull
    public final ATTextView myCarTitle;

    @NonNull
    public final ATTextView partExSellingPrice;

    @NonNull
    public final ATTextView privateSellingPrice;

    @NonNull
    public final ATTextView reg;

    @NonNull
    public final ATButton sellThisCar;

    @NonNull
    public final LinearLayout valuationText;

    @NonNull
    public final LinearLayout valuations;

    /**
     * Stores each view as passed, with no checks. bind is the path that enforces which views are
     * required, so code calling this directly must supply non-null views for every parameter
     * except currentValuation.
     */
    public PartialMyCarInfoBinding(@NonNull LinearLayout rootView, @NonNull ATTextView condition,
            @Nullable ATTextView currentValuation, @NonNull ATTextView errorText,
            @NonNull ATTextView goodConditionLink, @NonNull ATTextView learnMoreAboutConditionsLink,
            @NonNull ATTextView makeAndModel, @NonNull ATTextView mileage,
            @NonNull ATTextView myCarTitle, @NonNull ATTextView partExSellingPrice,
            @NonNull ATTextView privateSellingPrice, @NonNull ATTextView reg,
            @NonNull ATButton sellThisCar, @NonNull LinearLayout valuationText,
            @NonNull LinearLayout valuations) {
        this.rootView = rootView;
        this.condition = condition;
        this.currentValuation = currentValuation;
        this.errorText = errorText;
        this.goodConditionLink = goodConditionLink;
        this.learnMoreAboutConditionsLink = learnMoreAboutConditionsLink;
        this.makeAndModel = makeAndModel;
        this.mileage = mileage;
        this.myCarTitle = myCarTitle;
        this.partExSellingPrice = partExSellingPrice;
        this.privateSellingPrice = privateSellingPrice;
        this.reg = reg;
        this.sellThisCar = sellThisCar;
        this.valuationText = valuationText;
        this.valuations = valuations;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static PartialMyCarInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PartialMyCarInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToRoot is false lets the inflater build layout params for the
        // root from the parent without attaching it. Attaching is done separately below, and when
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.partial_my_car_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PartialMyCarInfoBinding bind(@NonNull View rootView) {

        int id;
        // Labelled block: each required lookup first stores its id in id, and any failed lookup
        // breaks out to the throw below, so id then names the first missing view in lookup order.
        // For example, if condition is found but error_text is not, the break after the errorText
        // check leaves id as R.id.error_text.
        missingId:
        {
            id = R.id.condition;
            ATTextView condition = ViewBindings.findChildViewById(rootView, id);
            if (condition == null) {
                break missingId;
            }

            // Optional lookup that uses the id constant directly rather than id. A missing
            // current_valuation therefore neither breaks out nor changes which id an error would
            // report.
            ATTextView currentValuation = ViewBindings.findChildViewById(rootView, R.id.current_valuation);

            id = R.id.error_text;
            ATTextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.good_condition_link;
            ATTextView goodConditionLink = ViewBindings.findChildViewById(rootView, id);
            if (goodConditionLink == null) {
                break missingId;
            }

            id = R.id.learn_more_about_conditions_link;
            ATTextView learnMoreAboutConditionsLink = ViewBindings.findChildViewById(rootView, id);
            if (learnMoreAboutConditionsLink == null) {
                break missingId;
            }

            id = R.id.make_and_model;
            ATTextView makeAndModel = ViewBindings.findChildViewById(rootView, id);
            if (makeAndModel == null) {
                break missingId;
            }

            id = R.id.mileage;
            ATTextView mileage = ViewBindings.findChildViewById(rootView, id);
            if (mileage == null) {
                break missingId;
            }

            id = R.id.my_car_title;
            ATTextView myCarTitle = ViewBindings.findChildViewById(rootView, id);
            if (myCarTitle == null) {
                break missingId;
            }

            id = R.id.part_ex_selling_price;
            ATTextView partExSellingPrice = ViewBindings.findChildViewById(rootView, id);
            if (partExSellingPrice == null) {
                break missingId;
            }

            id = R.id.private_selling_price;
            ATTextView privateSellingPrice = ViewBindings.findChildViewById(rootView, id);
            if (privateSellingPrice == null) {
                break missingId;
            }

            id = R.id.reg;
            ATTextView reg = ViewBindings.findChildViewById(rootView, id);
            if (reg == null) {
                break missingId;
            }

            id = R.id.sell_this_car;
            ATButton sellThisCar = ViewBindings.findChildViewById(rootView, id);
            if (sellThisCar == null) {
                break missingId;
            }

            id = R.id.valuation_text;
            LinearLayout valuationText = ViewBindings.findChildViewById(rootView, id);
            if (valuationText == null) {
                break missingId;
            }

            id = R.id.valuations;
            LinearLayout valuations = ViewBindings.findChildViewById(rootView, id);
            if (valuations == null) {
                break missingId;
            }

            // Reached only when every required lookup succeeded. The cast throws
            // ClassCastException if rootView is not a LinearLayout.
            return new PartialMyCarInfoBinding(
                    (LinearLayout) rootView, condition, currentValuation, errorText,
                    goodConditionLink, learnMoreAboutConditionsLink, makeAndModel, mileage,
                    myCarTitle, partExSellingPrice, privateSellingPrice, reg, sellThisCar,
                    valuationText, valuations);
        }
        // Converts the last required id tried into a readable name of the form package:type/entry
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
