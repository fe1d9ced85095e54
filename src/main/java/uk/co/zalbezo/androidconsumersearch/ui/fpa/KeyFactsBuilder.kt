/*
 * Turns a full-page advert into an ordered list of key facts, each a drawable resource id paired
 * with display text. buildFromFullPageAd picks a fixed sequence of facts from the advert's own
 * channel: caravans, motorhomes, or everything else treated as a car. It calls one private builder
 * per fact and then drops every fact whose text is missing, blank or says unlisted. The builders
 * format raw advert strings, mostly through AdvertUtil. Several of them null their text based on
 * the builder's channel property rather than the advert's, so a fact that does not apply to that
 * channel is filtered away.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil

/**
 * This channel, not fullPageAd.channel, decides the per-fact choices: the body-type icon, and
 * whether doors, wheelbase, engine power and seats are shown.
 */
class KeyFactsBuilder(val channel : Channel) {

    fun buildFromFullPageAd(fullPageAd: FullPageAd) : List<Pair<Int, String?>> {

        // The list order is the display order, because the filter below keeps the surviving facts
        // in place. Any channel other than CARAVANS or MOTORHOMES gets the car sequence.
        val listItems : MutableList<Pair<Int, String?>> = when (fullPageAd.channel){
            Channel.CARAVANS -> {
                mutableListOf(

                        buildRegYearPair(fullPageAd.regLetter, fullPageAd.year),

                        buildBerthPair(berthValue = fullPageAd.berth, isCaravan = true),

                        buildStaticLayoutPair(layoutValue = fullPageAd.bedroomLayout),

                        buildLayoutPair(fullPageAd.endLayout),

                        buildAxlesPair(numAxles = fullPageAd.axles),

                        buildWeightPair(weightValue = fullPageAd.mtplm),

                        buildDimensionsPair(fullPageAd.formattedWidthExteriorWidthAndLength)
                )
            }

            Channel.MOTORHOMES -> {

                mutableListOf(

                        buildRegYearPair(fullPageAd.regLetter,fullPageAd.year),

                        buildBerthPair(fullPageAd.berth, false),

                        buildMileagePair(fullPageAd.mileage),

                        buildTransmissionPair(fullPageAd.transmission),

                        buildEngineSizePair(fullPageAd.engineSize, fullPageAd.engineSizeLitres),

                        buildLayoutPair(fullPageAd.endLayout),

                        buildSeatsPair(fullPageAd.numberOfSeats, true),

                        buildDimensionsPair(fullPageAd.formattedWidthExteriorWidthAndLength)
                )
            }

            else -> {

                //Defaulting to car
                mutableListOf(

                        buildRegYearPair(regLetter = fullPageAd.regLetter, year = fullPageAd.year),

                        buildChannelPair(fullPageAd.bodyType),

                        buildWheelbasePair(wheelbase = fullPageAd.wheelbase),

                        buildMileagePair(fullPageAd.mileage),

                        buildEngineSizePair(fullPageAd.engineSize, fullPageAd.engineSizeLitres),

                        buildEnginePowerPair(fullPageAd.formattedEnginePower),

                        buildTransmissionPair(fullPageAd.transmission),

                        getFuelTypePair(fuelType = fullPageAd.fuelType),

                        buildDoorsPair(fullPageAd.numberOfDoors),

                        buildSeatsPair(seatsValue = fullPageAd.numberOfSeats, isMotorhomeOrCaravan = false)

                )
            }
        }

        // A fact survives only if its text is non-null, not blank, and does not contain unlisted
        // in any letter case. For example, (ic_doors_blue, null), text made only of spaces, and
        // Unlisted are all dropped. The icon id is never checked; the 0 id from buildAxlesPair
        // only occurs together with null text, so it never reaches the output.
        return listItems.filter {
            it.second?.isNotBlank() ?: false && !(it.second ?: "").contains("unlisted", true)
        }
    }

    private fun buildRegYearPair(regLetter: String?, year: String?): Pair<Int, String?> {
        val imageResource = R.drawable.ic_date
        return Pair(imageResource, AdvertUtil.getFormattedRegYear(
                regLetter = regLetter,
                year = year
        ))
    }

    /**
     * The icon follows the builder's channel: VANS and BIKES get their own switcher icons, and
     * every other channel gets the car icon. The text is the body type unchanged.
     */
    private fun buildChannelPair(bodyType: String?): Pair<Int, String?> {
        val imageResource = when (channel) {
            Channel.VANS -> R.drawable.ic_switcher_vans
            Channel.BIKES -> R.drawable.ic_switcher_bikes
            else -> R.drawable.ic_switcher_cars
        }
        return Pair(imageResource, bodyType)
    }

    private fun buildMileagePair(mileage: String?): Pair<Int, String?> {
        val imageResource = R.drawable.ic_mileage
        return Pair(imageResource, AdvertUtil.getFormattedMileage(mileage))
    }

    private fun buildTransmissionPair(transmission: String?): Pair<Int, String?> {
        // The match ignores case, so Automatic or Semi-Automatic picks the automatic gearbox icon.
        // Null or any other text gets the default gearbox icon, and the text passes through
        // unchanged.
        val imageResource = if (transmission?.contains("automatic", true) == true) R.drawable.ic_gearbox_auto
        else R.drawable.ic_gearbox_blue
        return Pair(imageResource, transmission)
    }

    private fun buildEngineSizePair(engineSize: String?, engineSizeLitres: String?): Pair<Int, String?> {
        val imageResource = R.drawable.ic_engine_blue
        // Bikes format the engineSize field together with the channel. Every other channel formats
        // engineSizeLitres instead and ignores engineSize.
        val value = if (channel == Channel.BIKES) {
            AdvertUtil.getFormattedEngineSize(engineSize, channel)
        } else {
            AdvertUtil.getFormattedEngineSizeLiters(engineSizeLitres)
        }
        return Pair(imageResource, value)
    }

    private fun buildEnginePowerPair(enginePower: String?): Pair<Int, String?> {
        val imageResource = R.drawable.ic_engine_power
        // Engine power is kept only when the builder's channel is BIKES. For any other channel the
        // null text makes the filter drop this fact.
        val value = if (channel == Channel.BIKES) enginePower
        else null
        return Pair(imageResource, value)
    }

    private fun buildDoorsPair(numberOfDoors: String?): Pair<Int, String?> {
        val imageResource = R.drawable.ic_doors_blue
        // Doors pass through only for CARS; every other channel hands null to the formatter.
        val value = if (channel == Channel.CARS) numberOfDoors else null
        return Pair(imageResource, AdvertUtil.getFormattedDoorsValue(value))
    }

    private fun buildSeatsPair(seatsValue: String?, isMotorhomeOrCaravan: Boolean): Pair<Int, String?> {
        val imageResource = if (isMotorhomeOrCaravan) R.drawable.ic_belted_seats
        else R.drawable.ic_seats_blue
        // Seats are hidden only for BIKES. The flag both picks the belted-seats icon and is passed
        // on to the formatter.
        val actualSeatsValue = if (channel == Channel.BIKES) null else seatsValue
        return Pair(imageResource, AdvertUtil.getFormattedSeatsValue(actualSeatsValue, isMotorhomeOrCaravan))
    }

    private fun buildWheelbasePair(wheelbase: String?): Pair<Int, String?> {
        val imageResource = R.drawable.ic_wheelbase
        // Wheelbase is kept only for VANS; otherwise the null text gets the fact filtered out.
        val value = if (channel == Channel.VANS) wheelbase else null
        return Pair(imageResource, value)
    }

    private fun buildBerthPair(berthValue: String?, isCaravan: Boolean): Pair<Int, String?> {
        val imageResource = if (isCaravan) R.drawable.ic_switcher_caravans
        else R.drawable.ic_switcher_motorhomes
        // let runs only on a non-null berth, so 4 becomes 4 berth, and null stays null for the
        // filter to drop.
        return Pair(imageResource, berthValue?.let { "$berthValue berth" })
    }

    private fun buildStaticLayoutPair(layoutValue: String?): Pair<Int, String?> {
        val imageResource = R.drawable.ic_layout_caravan_static
        val value = layoutValue
        return Pair(imageResource, value)
    }

    private fun buildLayoutPair(layoutValue: String?): Pair<Int, String?> {
        val imageResource = R.drawable.ic_layout_caravan
        val value = layoutValue
        return Pair(imageResource, value)
    }

    private fun buildAxlesPair(numAxles: String?): Pair<Int, String?> {
        // These starting values, id 0 and null text, are what any count other than 1 or 2 returns,
        // such as 3, null or non-numeric text.
        var imageResource = 0
        var value: String? = null

        // toIntOrNull() gives null on text that is not a whole number, such as "2.0"
        // or an empty string.
        when (numAxles?.toIntOrNull()) {
            1 -> {
                imageResource = R.drawable.ic_axle_single
                value = "Single Axle"
            }
            2 -> {
                imageResource = R.drawable.ic_axle_double
                value = "Double Axle"
            }
        }

        return Pair(imageResource, value)
    }

    private fun buildWeightPair(weightValue: String?): Pair<Int, String?> {
        val imageResource = R.drawable.ic_weight
        // For example, 1500 becomes MTPLM: 1500, and null stays null.
        val value = weightValue?.let { "MTPLM: $weightValue" }
        return Pair(imageResource, value)
    }

    private fun buildDimensionsPair(dimensionsValue: String?): Pair<Int, String?> {
        val imageResource = R.drawable.ic_dimensions
        val value = dimensionsValue
        return Pair(imageResource, value)
    }

    fun getFuelTypePair(fuelType: String?): Pair<Int, String?> {
        // The match ignores case, so Petrol/Electric Hybrid gets the electric icon; the fuel text
        // is passed through unchanged. Unlike the other builders, this one is public.
        val imageResource = if (fuelType?.contains("electric", true) == true) R.drawable.ic_fuel_electric
        else R.drawable.ic_fuel_type_blue
        return Pair(imageResource, fuelType)
    }
}
