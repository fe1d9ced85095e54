/*
 * Carries image references and a vehicle type, which defaults to CAR when omitted.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class CreatePolaAdvertData(val imageRefs: List<String>,
                                val vehicleType:String="CAR") {}
