/*
 * Groups facets under a title and optional subtitle, built from Gson data by mapping each Gson
 * facet through NewCarFacet.fromGsonData. resetSelected changes the facet objects themselves, so
 * any other holder of the same list sees the cleared flags.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarFacetOption

data class NewCarFacetOption(
    val title: String?,
    val subtitle: String? = null,
    var facets: List<NewCarFacet>?
) {

    fun resetSelected() {
        // Does nothing when facets is null; sets each flag to false, not null.
        facets?.let {
            it.forEach { facet ->
                facet.isSelected = false
            }
        }
    }

    //parse from Gson data
    companion object {
        fun fromGsonData(gsonData: GsonNewCarFacetOption?): NewCarFacetOption {
            val title = gsonData?.title
            val subtitle = gsonData?.subtitle
            // A null option or a null facet list leaves facets null.
            val facets = gsonData?.facets?.map { gson ->
                NewCarFacet.fromGsonData(gson)
            }

            return NewCarFacetOption(title, subtitle, facets)
        }
    }
}
