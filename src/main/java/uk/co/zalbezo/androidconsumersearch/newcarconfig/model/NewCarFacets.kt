/*
 * Holds the facet options for a new-car search as fourteen nullable fields, one per facet, and
 * builds them from the parsed Gson form. fromGsonData passes each Gson field through
 * NewCarFacetOption.fromGsonData. Converting a single option is left to that class, and this one
 * only pairs fields by name.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarFacets

/**
 * Boot size, engine size, seats and price each have separate min and max facets, converted one at
 * a time rather than as a single range.
 */
data class NewCarFacets(val transmissions: NewCarFacetOption?,
                        val doorsValues: NewCarFacetOption?,
                        val bodyTypes: NewCarFacetOption?,
                        val fuelTypes: NewCarFacetOption?,
                        val minBootSize: NewCarFacetOption?,
                        val maxBootSize: NewCarFacetOption?,
                        val minEngineSize: NewCarFacetOption?,
                        val maxEngineSize: NewCarFacetOption?,
                        val minSeats: NewCarFacetOption?,
                        val maxSeats: NewCarFacetOption?,
                        val minPrice: NewCarFacetOption?,
                        val maxPrice: NewCarFacetOption?,
                        val trims: NewCarFacetOption?,
                        val driveTrains: NewCarFacetOption?) {

    companion object {
        /**
         * A null gsonData does not throw. The safe calls pass null to every per-field conversion,
         * so the result then depends on how NewCarFacetOption treats null.
         */
        fun fromGsonData(gsonData: GsonNewCarFacets?): NewCarFacets {
            return NewCarFacets(
                    transmissions = NewCarFacetOption.fromGsonData(gsonData?.transmissions),
                    doorsValues = NewCarFacetOption.fromGsonData(gsonData?.doorsValues),
                    bodyTypes = NewCarFacetOption.fromGsonData(gsonData?.bodyTypes),
                    fuelTypes = NewCarFacetOption.fromGsonData(gsonData?.fuelTypes),
                    minBootSize = NewCarFacetOption.fromGsonData(gsonData?.minBootSize),
                    maxBootSize = NewCarFacetOption.fromGsonData(gsonData?.maxBootSize),
                    minEngineSize = NewCarFacetOption.fromGsonData(gsonData?.minEngineSize),
                    maxEngineSize = NewCarFacetOption.fromGsonData(gsonData?.maxEngineSize),
                    minSeats = NewCarFacetOption.fromGsonData(gsonData?.minSeats),
                    maxSeats = NewCarFacetOption.fromGsonData(gsonData?.maxSeats),
                    minPrice = NewCarFacetOption.fromGsonData(gsonData?.minPrice),
                    maxPrice = NewCarFacetOption.fromGsonData(gsonData?.maxPrice),
                    trims = NewCarFacetOption.fromGsonData(gsonData?.trims),
                    driveTrains = NewCarFacetOption.fromGsonData(gsonData?.driveTrains))
        }
    }
}
