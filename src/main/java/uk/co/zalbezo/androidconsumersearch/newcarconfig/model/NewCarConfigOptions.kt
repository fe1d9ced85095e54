/*
 * Pairs the cheapest derivative with the facets, both converted from one parsed Gson options
 * object.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigOptions

data class NewCarConfigOptions(val cheapestDerivative: NewCarDerivative, val facets: NewCarFacets) {
    companion object {
        /**
         * Both fields are non-null, so each converter must return a value for the input it gets.
         */
        fun fromGsonData(gsonData: GsonNewCarConfigOptions): NewCarConfigOptions =
            NewCarConfigOptions(
                NewCarDerivative.fromGsonData(gsonData.cheapestDerivative),
                NewCarFacets.fromGsonData(gsonData.facets)
            )
    }
}
