/*
 * Gson target whose facets property is read from the JSON key options; both fields are nullable.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

import com.google.gson.annotations.SerializedName

data class GsonNewCarConfigOptions(
    val cheapestDerivative: GsonNewCarDerivative?,
    @SerializedName("options") val facets: GsonNewCarFacets?
)
