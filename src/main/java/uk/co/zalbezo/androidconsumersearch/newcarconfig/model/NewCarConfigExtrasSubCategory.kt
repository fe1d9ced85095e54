/*
 * Groups features under a name. fromGsonData converts each parsed feature through
 * NewCarConfigExtrasFeature.fromGsonData, so every feature starts unselected, and a null feature
 * list stays null rather than becoming empty.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigExtrasSubCategory

data class NewCarConfigExtrasSubCategory(
        val name: String?,
        val features: List<NewCarConfigExtrasFeature>?
) {

    companion object {
        fun fromGsonData(gsonData: GsonNewCarConfigExtrasSubCategory): NewCarConfigExtrasSubCategory {
            return NewCarConfigExtrasSubCategory(
                name = gsonData.name,
                features = gsonData.features?.map {
                    NewCarConfigExtrasFeature.fromGsonData(it)
                }
            )
        }
    }
}
