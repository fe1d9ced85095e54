/*
 * Holds one new-car configuration as nullable, mutable selections, from make and model through the
 * facets, derivative, colour, upholstery and extras to a dealer; every field defaults to null, so
 * a bare instance means nothing chosen yet.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails

/**
 * As a data class, equality and copy() cover all thirteen fields, but copy() is shallow, so a copy
 * shares the same extras list.
 */
data class NewCarConfig(
    var make: NewCarMake? = null,
    var model: String? = null,
    var generation: NewCarConfigGeneration? = null,
    var transmission: NewCarFacet? = null,
    var fuelType: NewCarFacet? = null,
    var doorsValue: NewCarFacet? = null,
    var driveTrain: NewCarFacet? = null,
    var trim: NewCarFacet? = null,
    var derivative: NewCarConfigDerivative? = null,
    var colour: NewCarConfigColourOption? = null,
    var upholstery: NewCarConfigUpholstery? = null,
    var extras: MutableList<NewCarConfigExtrasFeature>? = null,
    var dealer: DealerContactDetails? = null
)
