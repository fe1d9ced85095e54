/*
 * Holds popular makes and all makes as two lists, each converted element by element from the
 * matching Gson list.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigMakes

data class NewCarConfigMakes(val popularMakes: List<NewCarMake>, val makes: List<NewCarMake>) {
    companion object {
        /**
         * A make found in both source lists is converted twice, into two separate objects.
         */
        fun fromGsonData(gsonData: GsonNewCarConfigMakes): NewCarConfigMakes =
            NewCarConfigMakes(
                gsonData.popularMakes.map { NewCarMake.fromGsonData(it) },
                gsonData.makes.map { NewCarMake.fromGsonData(it) },
            )
    }
}
