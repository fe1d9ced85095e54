/*
 * Adapts a NewCarAdvert into the state used to configure a new car, copying its fields, parsing
 * its price and building icon-labelled key facts once at creation. Tech spec sections are split
 * two ways when read: sections in the VEHICLE group are flattened into one entry list, and all
 * other sections become collapsed, one-column groups for a grouped options adapter. Both of these
 * views are rebuilt from techSpecs on every read, so they never hold state of their own.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecEntry
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecSection
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecsFactory
import uk.co.zalbezo.androidconsumersearch.domain.newcar.NewCarAdvert
import uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters.ChooseOptionsGroupedAdapterDataSource
import uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters.ChooseOptionsGroupedAdapterModel
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil.getFormattedPrice

/**
 * Built by fromNewCarAdvert, which sets keyFacts once at creation, so keyFacts does not follow
 * later changes to the source advert.
 */
data class NewCarConfigAdvert(
    val make: String?,
    val model: String,
    val generationId: String?,
    val derivativeId: String?,
    val derivativeName: String?,
    val derivativePrice: Double?,
    val ownerReviewRating: Double?,
    val ownerReviewCount: Int?,
    val expertReviewRating: Double?,
    val expertReviewUrl: String?,
    val dealers: List<DealerContactDetails>?,
    val techSpecs: List<TechSpecSection>?,
    val pagePingRepeatSeconds: Int,
    val keyFacts: List<Pair<Int, String>>
) {
    /**
     * Each read returns a new data source, and each call to groupedAdapterModels builds a new
     * list, so callers should keep the result rather than read the property again.
     */
    val specsGroupedAdapterDataSource: ChooseOptionsGroupedAdapterDataSource<TechSpecEntry>
        get() = object : ChooseOptionsGroupedAdapterDataSource<TechSpecEntry> {
            override fun groupedAdapterModels(): List<ChooseOptionsGroupedAdapterModel<TechSpecEntry>> =
                mutableListOf<ChooseOptionsGroupedAdapterModel<TechSpecEntry>>().apply {
                    // The index counts over the whole techSpecs list, VEHICLE sections included,
                    // so the separator is hidden only for the section at techSpecs.lastIndex; with
                    // three sections, only index 2 gets displaySeparator false.
                    techSpecs?.forEachIndexed { index, techSpecSection ->
                        if (techSpecSection.specGroup != TechSpecsFactory.Group.VEHICLE) {
                            add(
                                ChooseOptionsGroupedAdapterModel(
                                    techSpecSection.heading,
                                    expanded = false,
                                    displaySeparator = techSpecs?.lastIndex != index,
                                    columns = 1,
                                    items = techSpecSection.specs,
                                )
                            )
                        }
                    }
                }
        }

    /**
     * Joins the specs of every VEHICLE section in list order, and is empty when techSpecs is null
     * or has no VEHICLE section.
     */
    val vehicleDetailsTechSpecs: List<TechSpecEntry>
        get() = mutableListOf<TechSpecEntry>().apply {
            techSpecs?.forEach { section ->
                if (section.specGroup == TechSpecsFactory.Group.VEHICLE) {
                    addAll(section.specs)
                }
            }
        }

    companion object {
        // Icon resource and label pairs for each key fact the advert provides
        private fun buildKeyFacts(advert: NewCarAdvert): List<Pair<Int, String>> {
            // Facts are added in the order of these checks, and a null field leaves its fact out
            // rather than adding an empty entry.
            val keyFacts = mutableListOf<Pair<Int, String>>()
            advert.insuranceGroup?.let {
                keyFacts.add(R.drawable.icon_insurance to "$it Insurance group")
            }
            advert.doors?.let {
                keyFacts.add(R.drawable.icon_doors to "$it doors")
            }
            advert.firstYearTaxRate?.let {
                keyFacts.add(R.drawable.icon_rotate to "${getFormattedPrice(it)} first year")
            }
            // A case-insensitive match picks the automatic icon, so "Semi-Automatic" gets the
            // automatic icon and any other value gets the manual one.
            advert.transmission?.let { transmission ->
                if (transmission.contains("automatic", ignoreCase = true)) {
                    keyFacts.add(R.drawable.icon_gearbox_auto to transmission)
                } else {
                    keyFacts.add(R.drawable.icon_gearbox_manual to transmission)
                }
            }
            advert.dateDerivativeIntroduced?.let {
                keyFacts.add(R.drawable.icon_date to "Introduced in $it")
            }
            advert.bootSize?.let {
                keyFacts.add(R.drawable.icon_bootspace to "$it boot space")
            }
            advert.sizeLitres?.let {
                keyFacts.add(R.drawable.icon_engine to "${it}L")
            }
            // Power is shown only when the unit is also present; a power of 150 with unit "bhp"
            // gives "150bhp", with no space.
            advert.enginePower?.let { power ->
                advert.enginePowerUnit?.let {
                    keyFacts.add(R.drawable.icon_engine to "$power$it")
                }
            }
            advert.bodyType?.let {
                keyFacts.add(R.drawable.icon_switcher_cars to it)
            }
            advert.combinedFuelConsumption?.let {
                keyFacts.add(R.drawable.icon_fuel to "$it mpg")
            }
            advert.seats?.let {
                keyFacts.add(R.drawable.icon_seats to "$it seats")
            }
            // Any fuel containing "electric" in any case, such as "Petrol/Electric Hybrid", gets
            // the electric icon.
            advert.fuel?.let { fuel ->
                if (fuel.contains("electric", ignoreCase = true)) {
                    keyFacts.add(R.drawable.icon_fuel_electric to fuel)
                } else {
                    keyFacts.add(R.drawable.icon_fuel to fuel)
                }
            }
            advert.zeroToSixty?.let {
                keyFacts.add(R.drawable.icon_zero_to_sixty to it)
            }
            return keyFacts
        }

        fun fromNewCarAdvert(advert: NewCarAdvert) = NewCarConfigAdvert(
            make = advert.make,
            model = advert.model,
            generationId = advert.generationId,
            derivativeId = advert.derivative,
            derivativeName = advert.name,
            derivativePrice = advert.price?.toDoubleOrNull(),
            ownerReviewRating = advert.ownerReviewsRating,
            ownerReviewCount = advert.ownerReviewCount,
            expertReviewRating = advert.expertReviewRating,
            expertReviewUrl = advert.expertReviewUrl,
            dealers = advert.retailers,
            techSpecs = advert.techSpecs,
            pagePingRepeatSeconds = advert.pagePingRepeatSeconds,
            keyFacts = buildKeyFacts(advert)
        )
    }
}
