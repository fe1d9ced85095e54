/*
 * Builds a location form field from parsed JSON, with validators converted by FormValidatorAdapter
 * and info text by its own converter; value and errorText stay mutable after creation.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.VehicleLocation
import uk.co.zalbezo.androidconsumersearch.validation.FormValidator
import uk.co.zalbezo.androidconsumersearch.validation.FormValidatorAdapter

data class BuildAdvertVehicleLocation(
        val name: String?,
        var value: String?,
        val infoText: BuildAdvertInfoText?,
        val placeholder: String?,
        val validations: List<FormValidator>,
        var errorText: String?
) {

    companion object {
        fun fromGsonData(gsonData: VehicleLocation?): BuildAdvertVehicleLocation {
            // Validators are built before the constructor call from the possibly null input list,
            // so a null gsonData still yields a field with a validations list and null name,
            // value, placeholder and errorText.
            val validations = FormValidatorAdapter.fromBuildAdvertValidations(gsonData?.validations)
            return BuildAdvertVehicleLocation(
                    name = gsonData?.name,
                    value = gsonData?.value,
                    infoText = BuildAdvertInfoText.fromGsonData(gsonData?.infoText),
                    placeholder = gsonData?.placeholder,
                    validations = validations,
                    errorText = gsonData?.errorText
            )
        }
    }
}
