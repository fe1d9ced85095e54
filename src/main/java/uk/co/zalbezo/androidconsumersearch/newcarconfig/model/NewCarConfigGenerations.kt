/*
 * Holds two lists, generations and body types, converted from parsed Gson data, with each element
 * passed through its own type's fromGsonData in order.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigGenerations

data class NewCarConfigGenerations(
    val generations: List<NewCarConfigGeneration>,
    val bodyTypes: List<NewCarConfigBodyType>
) {
    companion object {
        /**
         * An empty source list gives an empty list, and the two lists are mapped independently.
         */
        fun fromGsonData(gsonData: GsonNewCarConfigGenerations): NewCarConfigGenerations =
            NewCarConfigGenerations(
                gsonData.generations.map { NewCarConfigGeneration.fromGsonData(it) },
                gsonData.bodyTypes.map { NewCarConfigBodyType.fromGsonData(it) },
            )
    }
}
