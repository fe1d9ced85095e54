/*
 * Turns a parsed Gson Registration into a domain form field. It copies the text fields and hands
 * validators and info text to their own adapters, and value and errorText stay mutable for later
 * edits.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Registration
import uk.co.zalbezo.androidconsumersearch.validation.FormValidator
import uk.co.zalbezo.androidconsumersearch.validation.FormValidatorAdapter

data class BuildAdvertRegistration(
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
         * A null gsonData still yields an instance with every copied field null, and the nested
         * builders also receive null.
         */
        fun fromGsonData(gsonData: Registration?): BuildAdvertRegistration {
            val validations = FormValidatorAdapter.fromBuildAdvertValidations(gsonData?.validations)
            return BuildAdvertRegistration(
                name = gsonData?.name,
                value = gsonData?.value,
                placeholder = gsonData?.placeholder,
                infoText = BuildAdvertInfoText.fromGsonData(gsonData?.infoText),
                supplementText = gsonData?.supplementText,
                validations = validations,
                errorText = gsonData?.errorText
            )
        }
    }
}
