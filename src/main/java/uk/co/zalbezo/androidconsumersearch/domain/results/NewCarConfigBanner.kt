/*
 * Models the new car configurator banner shown among search results, built from its parsed Gson
 * form. Its type is fixed to NEW_CAR_CONFIG_BANNER, and every field is copied across unchanged
 * except destination, which is mapped to the enum.
 */
package uk.co.zalbezo.androidconsumersearch.domain.results

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfiguratorBanner

class NewCarConfigBanner(
    val title: String,
    val message: String,
    val destination: NewCarDestination?,
    val make: String?,
    val model: String?,
    val generationId: String?,
    val imageUri: String?,
) : SearchResultCell() {
    override val type: SearchResultsType
        get() = SearchResultsType.NEW_CAR_CONFIG_BANNER

    companion object {
        /**
         * An unrecognised destination string becomes a null destination.
         */
        fun fromGson(gsonData: GsonNewCarConfiguratorBanner): NewCarConfigBanner {
            return NewCarConfigBanner(
                gsonData.title,
                gsonData.message,
                NewCarDestination.lookup(gsonData.destination),
                gsonData.make,
                gsonData.model,
                gsonData.generationId,
                gsonData.imageUri
            )
        }
    }
}
