/*
 * Holds one upholstery option's name, prices and description, plus a mutable selection flag,
 * converted from parsed Gson data.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigUpholstery

data class NewCarConfigUpholstery(
    val name: String?,
    val formattedPrice: String?,
    val description: String?,
    var isSelected: Boolean = false,
    val price: Double?
) {
    companion object {
        /**
         * isSelected is left at its default, so every converted item starts unselected; price must
         * be named because it comes after that default.
         */
        fun fromGsonData(gsonData: GsonNewCarConfigUpholstery): NewCarConfigUpholstery =
            NewCarConfigUpholstery(
                gsonData.name,
                gsonData.formattedPrice,
                gsonData.description,
                price = gsonData.price,
            )
    }
}
