/*
 * Maps a possibly-null Gson Detail to an editable form field model. Only value and errorText can
 * change after creation.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Detail
import uk.co.zalbezo.androidconsumersearch.validation.FormValidator
import uk.co.zalbezo.androidconsumersearch.validation.FormValidatorAdapter

data class BuildAdvertDetail(val name: String?,
                             var value: String?,
                             val placeholder: String?,
                             val validations: List<FormValidator>,
                             var errorText: String?) {

    companion object {
        fun fromGsonData(gsonData: Detail?): BuildAdvertDetail {
            // Validators are always produced, even when gsonData or its validations are null,
            // because the constructor needs a non-null List.
            val validations = FormValidatorAdapter.fromBuildAdvertValidations(gsonData?.validations)
            // A null Detail yields null for name, value, placeholder and errorText, but the object
            // is still created.
            return BuildAdvertDetail(gsonData?.name,
                                      gsonData?.value,
                                      gsonData?.placeholder,
                                      validations,
                                      gsonData?.errorText)
        }
    }
}
