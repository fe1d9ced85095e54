/*
 * Holds one derivative with its price and specification rows, converted from Gson data. The
 * nullable isSelected flag is mutable, so a parent such as NewCarConfigDerivatives can clear it on
 * every derivative in one pass.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigDerivative

data class NewCarConfigDerivative(
    val make: String?,
    val derivativeId: String?,
    val derivativeName: String?,
    val formattedPrice: String?,
    val price: Int?,
    var isSelected: Boolean?,
    val specifications: List<NewCarConfigDerivativeSpec>?
) {

    companion object {

        /**
         * Unlike the colour option, this keeps the parsed isSelected value. Specifications are
         * converted one by one through NewCarConfigDerivativeSpec.fromGsonData, a null list stays
         * null, and an empty list stays empty.
         */
        fun fromGsonData(gsonData: GsonNewCarConfigDerivative): NewCarConfigDerivative {

            return NewCarConfigDerivative(
                gsonData.make,
                gsonData.derivativeId,
                gsonData.derivativeName,
                gsonData.formattedPrice,
                gsonData.price,
                gsonData.isSelected,
                gsonData.specifications?.map { NewCarConfigDerivativeSpec.fromGsonData(it) }
            )
        }

    }

}
