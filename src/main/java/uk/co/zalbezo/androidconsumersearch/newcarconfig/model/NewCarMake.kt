/*
 * Converts a parsed Gson make into a name plus an optional image URL.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarMake

data class NewCarMake(val name: String,
                      val imageUrl: String? = null) {

    companion object {
        /**
         * Copies both fields unchanged, and gsonData must be non-null.
         */
        fun fromGsonData(gsonData: GsonNewCarMake): NewCarMake {
            return NewCarMake(gsonData.name, gsonData.imageUrl)
        }
    }
}
