/*
 * Holds one colour choice for the new-car configurator, built from parsed Gson data. Only the
 * mutable isSelected flag changes after construction, so the selection is tracked on the option
 * itself.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigColourOption

data class NewCarConfigColourOption(
        val name: String?,
        val hexCode: String?,
        val formattedPrice: String?,
        val category: String?,
        var isSelected: Boolean = false,
        val price: Double?) {

    companion object {

        /**
         * Copies each parsed field across unchanged and always starts isSelected at false,
         * whatever the source said. The numeric price and the display string formattedPrice are
         * carried separately and never derived from each other.
         */
        fun fromGsonData(gsonData: GsonNewCarConfigColourOption): NewCarConfigColourOption {
            return NewCarConfigColourOption(
                    gsonData.name,
                    gsonData.hexCode,
                    gsonData.formattedPrice,
                    gsonData.category,
                    false,
                    gsonData.price)
        }

    }

}
