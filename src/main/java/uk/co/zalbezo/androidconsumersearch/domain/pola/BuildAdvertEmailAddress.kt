/*
 * Holds the email-address field of the advert-building form, copied from its parsed JSON
 * counterpart by the companion factory; value, allowContactByEmail and errorText stay mutable so
 * the form can update them later.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.EmailAddress
import uk.co.zalbezo.androidconsumersearch.validation.FormValidator
import uk.co.zalbezo.androidconsumersearch.validation.FormValidatorAdapter

data class BuildAdvertEmailAddress(
        val name: String?,
        var value: String?,
        val placeholder: String?,
        var allowContactByEmail: Boolean?,
        val validations: List<FormValidator>,
        var errorText: String?) {

    companion object {
        /**
         * A null gsonData gives null for every nullable field, and the validator list comes from
         * FormValidatorAdapter.
         */
        fun fromGsonData(gsonData: EmailAddress?): BuildAdvertEmailAddress {
            return BuildAdvertEmailAddress(
                    gsonData?.name,
                    gsonData?.value,
                    gsonData?.placeholder,
                    gsonData?.allowContactByEmail,
                    FormValidatorAdapter.fromBuildAdvertValidations(gsonData?.validations),
                    gsonData?.errorText
            )
        }
    }
}
