/*
 * Builds the asking price field model from parsed Price, the same way as the mileage field, and
 * also carries the recommended price as a number.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Price
import uk.co.zalbezo.androidconsumersearch.validation.FormValidator
import uk.co.zalbezo.androidconsumersearch.validation.FormValidatorAdapter

/**
 * Form field model for the asking price; recommendedPrice is the service's suggestion and stays
 * fixed, while value and errorText are updated in place.
 */
data class BuildAdvertPrice(
    val name: String?,
    var value: String?,
    val infoText: BuildAdvertInfoText?,
    val placeholder: String?,
    val recommendedPrice: Int?,
    val supplementText: String?,
    val validations: List<FormValidator>,
    var errorText: String?
) {
    companion object {
        /**
         * A null input still yields a field: every nullable part is null and validations come from
         * FormValidatorAdapter given null rules.
         */
        fun fromGsonData(gsonData: Price?): BuildAdvertPrice {
            // value is converted with toString so it can be edited as text, while recommendedPrice
            // keeps its numeric type and is never updated.
            return BuildAdvertPrice(
                name = gsonData?.name,
                value = gsonData?.value?.toString(),
                infoText = BuildAdvertInfoText.fromGsonData(gsonData?.infoText),
                placeholder = gsonData?.placeholder,
                recommendedPrice = gsonData?.recommendedPrice,
                supplementText = gsonData?.supplementText,
                validations = FormValidatorAdapter.fromBuildAdvertValidations(gsonData?.validations),
                errorText = gsonData?.errorText
            )
        }
    }
}
