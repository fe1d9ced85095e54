/*
 * Holds one name-and-value specification row for a derivative, copied from its Gson counterpart.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigDerivativeSpec

data class NewCarConfigDerivativeSpec(
    val displayName: String?,
    val displayValue: String?
) {

    companion object {

        /**
         * Both strings are passed through as they are, so null stays null.
         */
        fun fromGsonData(gsonData: GsonNewCarConfigDerivativeSpec): NewCarConfigDerivativeSpec {

            return NewCarConfigDerivativeSpec(
                gsonData.displayName,
                gsonData.displayValue
            )
        }

    }

}
