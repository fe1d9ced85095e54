/*
 * Converts a parsed Gson upholstery category into a model, mapping each nested Gson upholstery
 * through NewCarConfigUpholstery.fromGsonData so the whole tree is built in one call.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigUpholsteryCategory

data class NewCarConfigUpholsteryCategory(
    val category: String?,
    val upholsteries: List<NewCarConfigUpholstery>?
) {

    //parse from Gson data
    companion object {
        fun fromGsonData(gsonData: GsonNewCarConfigUpholsteryCategory): NewCarConfigUpholsteryCategory {
            val category = gsonData.category
            // A null Gson list stays null rather than becoming an empty list.
            val upholsteries = gsonData.upholsteries?.map { gson ->
                NewCarConfigUpholstery.fromGsonData(gson)
            }

            return NewCarConfigUpholsteryCategory(category, upholsteries)
        }
    }
}
