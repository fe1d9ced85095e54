/*
 * Holds a primary image's template URL and type, both of which may be null.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigPrimaryImage

data class NewCarConfigPrimaryImage(
    val templateUrl: String?,
    val type: String?
) {
    companion object {
        /**
         * A null Gson image gives null instead of an object with empty fields, and a non-null one
         * copies both values.
         */
        fun fromGsonData(gsonData: GsonNewCarConfigPrimaryImage?): NewCarConfigPrimaryImage? =
            gsonData?.let { NewCarConfigPrimaryImage(it.templateUrl, it.type) }
    }
}
