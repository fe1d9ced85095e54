/*
 * Builds an editable form field model from a possibly-null Gson Description. The field carries its
 * own validators, while value and errorText stay mutable so they can be updated in place.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Description
import uk.co.zalbezo.androidconsumersearch.validation.FormValidator
import uk.co.zalbezo.androidconsumersearch.validation.FormValidatorAdapter

data class BuildAdvertDescription(val name: String?,
                                  var value: String?,
                                  val infoText: BuildAdvertInfoText?,
                                  val placeholder: String?,
                                  val supplementText: String?,
                                  val validations: List<FormValidator>,
                                  var errorText: String?) {
    companion object {
        fun fromGsonData(gsonData: Description?): BuildAdvertDescription {
            // The list may be null when the description or its validations are absent. The adapter
            // still returns a non-null List, as the constructor requires.
            val validations = FormValidatorAdapter.fromBuildAdvertValidations(gsonData?.validations)
            // With a null gsonData, every nullable property here becomes null. The object is still
            // built, and infoText is mapped from null too.
            return BuildAdvertDescription(gsonData?.name,
                                          gsonData?.value,
                                          BuildAdvertInfoText.fromGsonData(gsonData?.infoText),
                                          gsonData?.placeholder,
                                          gsonData?.supplementText,
                                          validations,
                                          gsonData?.errorText)
        }
    }
}
