/*
 * Binds the partial_part_ex_update_mileage layout, whose root is a ScrollView, to typed fields for
 * a mileage input field, its edit text, an update button and a text view. The inflate overloads
 * inflate the layout and call bind, which looks up all four views as required and builds the
 * binding. bind can also be used on a view inflated elsewhere from this layout.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

/**
 * A view binding class for the partial part ex update mileage layout
 */
public final class PartialPartExUpdateMileageBinding implements ViewBinding {

    /**
     * Returned by getRoot. bind casts to ScrollView, so any other root type throws
     * ClassCastException.
     */
    public final ScrollView rootView;

    /**
     * The edit text and the TextInputLayout field are looked up separately by their own ids, so
     * each must carry its id in the layout for bind to succeed.
     */
    @NonNull
    public final AppCompatEditText partExModuleEnterMileageEdit;

    @NonNull
    public final TextInputLayout partExModuleEnterMileageField;

    @NonNull
    public final ATButton partExUpdateMileageButton;

    @NonNull
    public final ATTextView partExUpdateMileageText;

    public PartialPartExUpdateMileageBinding(@NonNull ScrollView rootView,
            @NonNull AppCompatEditText partExModuleEnterMileageEdit,
            @NonNull TextInputLayout partExModuleEnterMileageField,
            @NonNull ATButton partExUpdateMileageButton,
            @NonNull ATTextView partExUpdateMileageText) {
        this.rootView = rootView;
        this.partExModuleEnterMileageEdit = partExModuleEnterMileageEdit;
        this.partExModuleEnterMileageField = partExModuleEnterMileageField;
        this.partExUpdateMileageButton = partExUpdateMileageButton;
        this.partExUpdateMileageText = partExUpdateMileageText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static PartialPartExUpdateMileageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Uses parent only to give the root layout params, then attaches it with addView when asked.
     * parent must not be null if attachToParent is true.
     */
    @NonNull
    public static PartialPartExUpdateMileageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.partial_part_ex_update_mileage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PartialPartExUpdateMileageBinding bind(@NonNull View rootView) {

        int id;
        // Labelled block that all four null checks break out of. Since id is set just before each
        // lookup, a failure reports the first absent view. For example, if the edit text exists
        // but the field does not, the message names part_ex_module_enter_mileage_field.
        missingId:
        {
            id = R.id.part_ex_module_enter_mileage_edit;
            AppCompatEditText partExModuleEnterMileageEdit = ViewBindings.findChildViewById(rootView, id);
            if (partExModuleEnterMileageEdit == null) {
                break missingId;
            }

            id = R.id.part_ex_module_enter_mileage_field;
            TextInputLayout partExModuleEnterMileageField = ViewBindings.findChildViewById(rootView, id);
            if (partExModuleEnterMileageField == null) {
                break missingId;
            }

            id = R.id.part_ex_update_mileage_button;
            ATButton partExUpdateMileageButton = ViewBindings.findChildViewById(rootView, id);
            if (partExUpdateMileageButton == null) {
                break missingId;
            }

            id = R.id.part_ex_update_mileage_text;
            ATTextView partExUpdateMileageText = ViewBindings.findChildViewById(rootView, id);
            if (partExUpdateMileageText == null) {
                break missingId;
            }

            return new PartialPartExUpdateMileageBinding((ScrollView) rootView,
                    partExModuleEnterMileageEdit, partExModuleEnterMileageField,
                    partExUpdateMileageButton, partExUpdateMileageText);
        }
        // Turns the stored id into a resource name so the message says which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
