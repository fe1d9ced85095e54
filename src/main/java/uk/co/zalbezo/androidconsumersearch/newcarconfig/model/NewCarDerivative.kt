/*
 * Copies the six nullable fields of a Gson derivative into a NewCarDerivative model; no field is
 * checked or reformatted, so minimumPriceFormatted keeps whatever text the parser produced.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarDerivative

data class NewCarDerivative(
    val derivativeId: String?,
    val name: String?,
    val make: String?,
    val model: String?,
    val bodyType: String?,
    val minimumPriceFormatted: String?
) {

    companion object {

        //parse from Gson data
        fun fromGsonData(gsonData: GsonNewCarDerivative?): NewCarDerivative {
            // A null input gives a model with every field null instead of throwing.
            return NewCarDerivative(
                gsonData?.derivativeId,
                gsonData?.name,
                gsonData?.make,
                gsonData?.model,
                gsonData?.bodyType,
                gsonData?.minimumPriceFormatted
            )
        }
    }
}
