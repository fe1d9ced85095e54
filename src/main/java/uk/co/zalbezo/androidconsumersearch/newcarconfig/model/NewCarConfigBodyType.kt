/*
 * Holds one body type option with a mutable selected flag for the UI to change. It can be built
 * from parsed JSON data, or as the "all" entry, which has only a name.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigBodyType

data class NewCarConfigBodyType(
    val name: String? = null,
    val value: String? = null,
    val imageUrl: String? = null,
    var selected: Boolean = false
) {

    companion object {
        const val ALL_BODY_TYPE_NAME = "all"

        /**
         * selected is always false on a new instance, whatever the source data holds.
         */
        fun fromGsonData(gsonData: GsonNewCarConfigBodyType) =
            NewCarConfigBodyType(
                name = gsonData.name,
                value = gsonData.value,
                imageUrl = gsonData.imageUrl
            )

        /**
         * value and imageUrl stay null here, so callers must pick out this entry by its name.
         */
        fun allBodyType() = NewCarConfigBodyType(name = ALL_BODY_TYPE_NAME)
    }
}
