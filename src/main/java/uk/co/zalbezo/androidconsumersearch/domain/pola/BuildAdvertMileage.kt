/*
 * Builds the mileage field model from parsed Mileage, turning its value into text and passing its
 * help text and rules through their own adapters.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Mileage
import uk.co.zalbezo.androidconsumersearch.validation.FormValidator
import uk.co.zalbezo.androidconsumersearch.validation.FormValidatorAdapter

/**
 * Form field model for the mileage entry; value and errorText are var so they can be updated in
 * place after construction.
 */
data class BuildAdvertMileage(
    val name: String?,
    var value: String?,
    val placeholder: String?,
    val infoText: BuildAdvertInfoText?,
    val supplementText: String?,
    val validations: List<FormValidator>,
    var errorText: String?
) {
    companion object {
        /**
         * Accepts null and then yields a field whose nullable parts are all null; validations
         * become whatever FormValidatorAdapter returns for null rules.
         */
        fun fromGsonData(gsonData: Mileage?): BuildAdvertMileage {
            // The parsed value is turned into text with toString, so it can be edited and updated
            // in place as a string; a null value stays null.
            return BuildAdvertMileage(
                name = gsonData?.name,
                value = gsonData?.value?.toString(),
                placeholder = gsonData?.placeholder,
                infoText = BuildAdvertInfoText.fromGsonData(gsonData?.infoText),
                supplementText = gsonData?.supplementText,
                validations = FormValidatorAdapter.fromBuildAdvertValidations(gsonData?.validations),
                errorText = gsonData?.errorText
            )
        }
    }
}
