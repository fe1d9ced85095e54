/*
 * Form view pairing a registration field and a mileage field from its inflated binding. Callers
 * set initial values and validation rules per field, call isDataValid, then read the text back
 * with getVrm and getMileage. Validation is handled by each field's own validateInput using the
 * validators given to it.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import uk.co.zalbezo.androidconsumersearch.databinding.VehicleLookupViewBinding
import uk.co.zalbezo.androidconsumersearch.validation.FormValidator

class VehicleLookupView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {

    val binding = VehicleLookupViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true)

    fun getVrm(): String {
        return binding.vehicleLookupRegEditText.text
    }

    fun getMileage(): String {
        return binding.vehicleLookupMileageEditText.text
    }

    /**
     * Both validations run before the results are combined, so each field shows its own errors
     * instead of stopping after the first failure.
     */
    fun isDataValid(): Boolean {
        val isRegValid = binding.vehicleLookupRegEditText.validateInput()
        val isMileageValid = binding.vehicleLookupMileageEditText.validateInput()

        return isRegValid && isMileageValid
    }

    fun setVrmValue(vrm: String?) {
        binding.vehicleLookupRegEditText.setText(vrm)
    }

    fun setVrmValidationRules(vararg rules: FormValidator) {
        binding.vehicleLookupRegEditText.setValidators(rules.toList())
    }

    fun setMileageValue(mileage: String?) {
        binding.vehicleLookupMileageEditText.setText(mileage)
    }

    fun setMileageValidationRules(vararg rules: FormValidator) {
        binding.vehicleLookupMileageEditText.setValidators(rules.toList())
    }
}
