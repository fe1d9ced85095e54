/*
 * Groups a titled list of derivatives converted from Gson data. Each derivative is mapped through
 * NewCarConfigDerivative.fromGsonData.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigDerivatives

data class NewCarConfigDerivatives(
    val title: String?,
    val subtitle: String?,
    val derivatives: List<NewCarConfigDerivative>?
) {

    /**
     * Sets every derivative's flag to false, not null, and does nothing when the list is null.
     */
    fun resetSelected() {
        derivatives?.forEach { it.isSelected = false }
    }

    companion object {

        /**
         * A null derivatives list stays null rather than becoming empty.
         */
        fun fromGsonData(gsonData: GsonNewCarConfigDerivatives): NewCarConfigDerivatives {

            return NewCarConfigDerivatives(
                gsonData.title,
                gsonData.subtitle,
                gsonData.derivatives?.map { NewCarConfigDerivative.fromGsonData(it) }
            )
        }

    }

}
