/*
 * Builds the subtitle form field from a parsed Gson Subtitle in the same way as the registration
 * field, with mutable value and errorText and validators taken from the adapter.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Subtitle
import uk.co.zalbezo.androidconsumersearch.validation.FormValidator
import uk.co.zalbezo.androidconsumersearch.validation.FormValidatorAdapter

/**
 * As a data class, equals and hashCode include the var fields, so an instance stops matching its
 * hashed-collection entry once value or errorText is edited.
 */
data class BuildAdvertSubtitle(
    val name: String?,
    var value: String?,
    val infoText: BuildAdvertInfoText?,
    val placeholder: String?,
    val supplementText: String?,
    val validations: List<FormValidator>,
    var errorText: String?
) {
    companion object {
        fun fromGsonData(gsonData: Subtitle?): BuildAdvertSubtitle {
            val validations = FormValidatorAdapter.fromBuildAdvertValidations(gsonData?.validations)
            return BuildAdvertSubtitle(
                name = gsonData?.name,
                value = gsonData?.value,
                infoText = BuildAdvertInfoText.fromGsonData(gsonData?.infoText),
                placeholder = gsonData?.placeholder,
                supplementText = gsonData?.supplementText,
                validations = validations,
                errorText = gsonData?.errorText
            )
        }
    }
}
