/*
 * Mirrors a Gson facet as a model whose selection flag is the only mutable field, so callers can
 * toggle it in place after parsing.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarFacet

data class NewCarFacet(
    val displayName: String?,
    val matchesAll: Boolean? = null,
    var isSelected: Boolean? = null,
    val value: String? = null,
    val count: Int? = null
) {

    //parse from Gson data
    companion object {
        fun fromGsonData(gsonData: GsonNewCarFacet): NewCarFacet {
            // Arguments map by constructor position; the null defaults apply only when the model
            // is built directly.
            return NewCarFacet(
                gsonData.displayName,
                gsonData.matchesAll,
                gsonData.isSelected,
                gsonData.value,
                gsonData.count
            )
        }
    }
}
