/*
 * Collects screen-tracking values for one page into a single screen-type TrackingItem, which
 * starts out holding the page name, channel and section. Callers then fill it through the setter
 * methods below. Most setters write fixed keys straight into that shared item, so several of them
 * reach the same keys (MAKE, MODEL, COLOUR, REMINDERS_SET) and call order matters. The full search
 * path runs from setSearchCriteriaAndResults through putSearchCriteria, then the optional sort
 * order and location key, then putResultsData, which reads back the channel and page name stored
 * at construction. Full page ad data, location keys and reminder or preference formatting are
 * handed to TrackingUtil.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.page

import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.VdsVehicle
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.DetailedVehicle
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar
import uk.co.zalbezo.androidconsumersearch.domain.results.Paginator
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.QueryLocation
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.domain.search.SortOrderInfo
import uk.co.zalbezo.androidconsumersearch.domain.sort.SortOption
import uk.co.zalbezo.androidconsumersearch.domain.user.json.UserPreference
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackType
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingItem
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingUtil
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil
import uk.co.zalbezo.androidconsumersearch.util.formatters.NumberFormatter

/**
 * Data object to store necessary data for tracking.
 */
data class PageTrackData constructor(val pageName: String, val channel: String?, val section: String) {

    /**
     * Map holding the tracking data.
     */
    val trackingItem: TrackingItem = TrackingItem(TrackType.SCREEN)

    /**
     * The constructor values are written first so every later method works on an item that already
     * holds PAGE_NAME and CHANNEL: putSearchCriteria compares CHANNEL, and putResultsData reads
     * PAGE_NAME back.
     */
    init {
        trackingItem.put(TrackingKey.PAGE_NAME, pageName)
        // The channel is nullable and is passed through unchanged.
        trackingItem.put(TrackingKey.CHANNEL, channel)
        trackingItem.put(TrackingKey.SECTION, section)
    }

    /**
     * Set tracking data for areas that deal with Full Page Ad data.
     *
     * @param fullPageAd { FullPageAd } full page ad data to use.
     */
    fun setFullPageAd(fullPageAd: FullPageAd) {
        // All writing is delegated to TrackingUtil; this overload passes no monthly-search flag.
        TrackingUtil.setFullPageAdDataOnTrackingItem(trackingItem, fullPageAd)
    }

    /**
     * Add FullPageAd data to PageTrackData {@value trackingItem}
     *
     * @param fromMonthlySearch   whether the ad was reached from a monthly search
     */
    fun setFullPageAd(fullPageAd: FullPageAd, fromMonthlySearch: Boolean) {
        // Same delegation as the single-argument overload, with the monthly-search flag passed
        // through to TrackingUtil.
        TrackingUtil.setFullPageAdDataOnTrackingItem(trackingItem, fullPageAd, fromMonthlySearch)
    }

    /**
     * Multi-select refinement values arrive separated by bars, and tracking receives them
     * separated by commas, e.g. "Petrol|Diesel" becomes "Petrol,Diesel"; in this class it is only
     * called inside let blocks, so it always gets a non-null value.
     */
    fun replaceBarsWithCommas(selected: String): String = StringUtils.replace(selected, "|", ",")

    /**
     * Add search criteria to tracking.
     */
    fun putSearchCriteria(searchCriteria: Map<SearchRefinement, String>) {
        // Location is recorded as either a postcode or a lat/long, not both: a missing or blank
        // postcode falls back to the LAT_LONG refinement, which may itself be absent.
        val postcode = searchCriteria[SearchRefinement.POSTCODE]
        if (StringUtils.isNotBlank(postcode)) {
            trackingItem.put(TrackingKey.LOCATION_POSTCODE, postcode)
        } else {
            trackingItem.put(TrackingKey.LOCATION_LAT_LONG, searchCriteria[SearchRefinement.LAT_LONG])
        }

        val minPriceRefinement: SearchRefinement
        val maxPriceRefinement: SearchRefinement
        // Vans are searched on supplied price refinements rather than the plain price ones. When
        // the channel stored at construction equals the vans pluralised name, min and max price
        // are read from SUPPLIED_PRICE_FROM/TO; any other channel, including null, uses
        // PRICE_FROM/TO.
        if (trackingItem.get(TrackingKey.CHANNEL) == Channel.VANS.pluralisedName) {
            minPriceRefinement = SearchRefinement.SUPPLIED_PRICE_FROM
            maxPriceRefinement = SearchRefinement.SUPPLIED_PRICE_TO
        } else {
            minPriceRefinement = SearchRefinement.PRICE_FROM
            maxPriceRefinement = SearchRefinement.PRICE_TO
        }

        // Single-value refinements are copied across as is, giving null when the refinement is
        // absent. Multi-select ones are written only when present, through let, after bar-to-comma
        // conversion.
        trackingItem.put(TrackingKey.DISTANCE, searchCriteria[SearchRefinement.RADIUS])
        trackingItem.put(TrackingKey.MAKE, searchCriteria[SearchRefinement.MAKE])
        trackingItem.put(TrackingKey.MODEL, searchCriteria[SearchRefinement.MODEL])
        searchCriteria[SearchRefinement.TRIM]?.let { trackingItem.put(TrackingKey.MODEL_VARIANT, replaceBarsWithCommas(it)) }
        trackingItem.put(TrackingKey.MIN_PRICE, searchCriteria[minPriceRefinement])
        trackingItem.put(TrackingKey.MAX_PRICE, searchCriteria[maxPriceRefinement])
        searchCriteria[SearchRefinement.FUEL_TYPE]?.let { trackingItem.put(TrackingKey.FUEL_TYPE, replaceBarsWithCommas(it)) }
        trackingItem.put(TrackingKey.MIN_YEAR, searchCriteria[SearchRefinement.YEAR_FROM])
        trackingItem.put(TrackingKey.MAX_YEAR, searchCriteria[SearchRefinement.YEAR_TO])
        trackingItem.put(TrackingKey.MIN_MILEAGE, searchCriteria[SearchRefinement.MINIMUM_MILEAGE])
        trackingItem.put(TrackingKey.MAX_MILEAGE, searchCriteria[SearchRefinement.MAXIMUM_MILEAGE])
        searchCriteria[SearchRefinement.DOORS]?.let { trackingItem.put(TrackingKey.NUMBER_OF_DOORS, replaceBarsWithCommas(it)) }
        searchCriteria[SearchRefinement.COLOUR]?.let { trackingItem.put(TrackingKey.COLOUR, replaceBarsWithCommas(it)) }
        trackingItem.put(TrackingKey.GEARBOX, searchCriteria[SearchRefinement.TRANSMISSION])
        searchCriteria[SearchRefinement.DRIVETRAIN]?.let { trackingItem.put(TrackingKey.DRIVETRAIN, replaceBarsWithCommas(it)) }
        // Badge engine size takes precedence for the minimum: if the map has a
        // MINIMUM_BADGE_ENGINE_SIZE entry that value is used, otherwise CC_FROM, which may be
        // null.
        trackingItem.put(TrackingKey.MIN_ENGINE_SIZE,
                if (searchCriteria.containsKey(SearchRefinement.MINIMUM_BADGE_ENGINE_SIZE)) {
                    searchCriteria[SearchRefinement.MINIMUM_BADGE_ENGINE_SIZE]
                } else {
                    searchCriteria[SearchRefinement.CC_FROM]
                })
        // The maximum uses the same precedence, but unlike the minimum nothing is put when neither
        // key is present, so a MAX_ENGINE_SIZE written earlier, for instance by setPartExCarInfo,
        // is left alone.
        if (searchCriteria.containsKey(SearchRefinement.MAXIMUM_BADGE_ENGINE_SIZE)) {
            trackingItem.put(TrackingKey.MAX_ENGINE_SIZE, searchCriteria[SearchRefinement.MAXIMUM_BADGE_ENGINE_SIZE])
        } else if (searchCriteria.containsKey(SearchRefinement.CC_TO)) {
            trackingItem.put(TrackingKey.MAX_ENGINE_SIZE, searchCriteria[SearchRefinement.CC_TO])
        }
        trackingItem.put(TrackingKey.CO2_EMISSIONS, searchCriteria[SearchRefinement.CO2_EMISSIONS_CARS])
        trackingItem.put(TrackingKey.ANNUAL_TAX, searchCriteria[SearchRefinement.ANNUAL_TAX_CARS])
        trackingItem.put(TrackingKey.INSURANCE_GROUP, searchCriteria[SearchRefinement.INSURANCEGROUP])
        trackingItem.put(TrackingKey.FUEL_ECONOMY, searchCriteria[SearchRefinement.FUEL_CONSUMPTION])
        trackingItem.put(TrackingKey.MIN_SEATS, searchCriteria[SearchRefinement.MINIMUM_SEATS])
        trackingItem.put(TrackingKey.MAX_SEATS, searchCriteria[SearchRefinement.MAXIMUM_SEATS])
        searchCriteria[SearchRefinement.SEATS]?.let { trackingItem.put(TrackingKey.NUMBER_OF_SEATS, replaceBarsWithCommas(it)) }
        searchCriteria[SearchRefinement.ZERO_TO_60]?.let { trackingItem.put(TrackingKey.ACCELERATION, replaceBarsWithCommas(it)) }
        trackingItem.put(TrackingKey.NI_ONLY, searchCriteria[SearchRefinement.NI_ONLY])
        trackingItem.put(TrackingKey.NEW_CAR_DEALS, searchCriteria[SearchRefinement.NEW_CAR_HAS_DEAL])
        trackingItem.put(TrackingKey.SELLER_TYPE, searchCriteria[SearchRefinement.SELLER_TYPE])
        trackingItem.put(TrackingKey.IS_WRITEOFF, searchCriteria[SearchRefinement.IS_WRITEOFF])
        trackingItem.put(TrackingKey.USED_NEW, searchCriteria[SearchRefinement.ONESEARCHAD])
        trackingItem.put(TrackingKey.KEYWORDS, searchCriteria[SearchRefinement.KEYWORDS])
        trackingItem.put(TrackingKey.DEALER_ID, searchCriteria[SearchRefinement.DEALER_ID])
        trackingItem.put(TrackingKey.WHEELBASE, searchCriteria[SearchRefinement.WHEELBASE])
        searchCriteria[SearchRefinement.CAB_TYPE]?.let { trackingItem.put(TrackingKey.CAB_TYPE, replaceBarsWithCommas(it)) }
        trackingItem.put(TrackingKey.MIN_MONTHLY_PRICE, searchCriteria[SearchRefinement.MIN_MONTHLY_PRICE])
        trackingItem.put(TrackingKey.MAX_MONTHLY_PRICE, searchCriteria[SearchRefinement.MAX_MONTHLY_PRICE])
        trackingItem.put(TrackingKey.DEPOSIT, searchCriteria[SearchRefinement.FINANCE_DEPOSIT])
        trackingItem.put(TrackingKey.TERM, searchCriteria[SearchRefinement.FINANCE_TERM])
        trackingItem.put(TrackingKey.YEARLY_MILEAGE, searchCriteria[SearchRefinement.FINANCE_YEARLY_MILEAGE])
        trackingItem.put(TrackingKey.MANUFACTURER_APPROVED, searchCriteria[SearchRefinement.IS_MANUFACTURER_APPROVED])
        trackingItem.put(TrackingKey.BATTERY_RANGE, searchCriteria[SearchRefinement.BATTERY_RANGE])
        trackingItem.put(TrackingKey.BATTERY_CHARGE_TIME, searchCriteria[SearchRefinement.BATTERY_CHARGE_TIME])
        trackingItem.put(TrackingKey.BATTERY_QUICK_CHARGE_TIME, searchCriteria[SearchRefinement.BATTERY_QUICK_CHARGE_TIME])
        trackingItem.put(TrackingKey.ENGINE_POWER_FROM, searchCriteria[SearchRefinement.MIN_ENGINE_POWER])
        trackingItem.put(TrackingKey.ENGINE_POWER_TO, searchCriteria[SearchRefinement.MAX_ENGINE_POWER])
        trackingItem.put(TrackingKey.VAT_STATUS, searchCriteria[SearchRefinement.VAT_STATUS])
        searchCriteria[SearchRefinement.BOOT_SPACE_VALUES]?.let { trackingItem.put(TrackingKey.BOOT_SPACE_VALUES, replaceBarsWithCommas(it)) }

        // SEARCH_TARGET decides where a body type goes: if it matches the bikes search target,
        // ignoring case, the value is tracked as BIKE_TYPE, otherwise as BODY_TYPE.
        val seoItem = searchCriteria[SearchRefinement.SEARCH_TARGET]
        searchCriteria[SearchRefinement.BODY_TYPE]?.let {
            if (seoItem.equals(NavigationRoute.SEARCH_BIKES.searchTarget, ignoreCase = true)) {
                trackingItem.put(TrackingKey.BIKE_TYPE, replaceBarsWithCommas(it))
            } else {
                trackingItem.put(TrackingKey.BODY_TYPE, replaceBarsWithCommas(it))
            }
        }
    }

    /**
     * Add search results data to tracking.
     */
    fun putResultsData(searchCriteria: Map<SearchRefinement, String>, paginator: Paginator, resultsSeen: Int?, fromSeo: Boolean) {
        // Counts are stored as strings; totalResults is widened to Long before formatting.
        trackingItem.put(TrackingKey.VEHICLES_FOUND, java.lang.Long.toString(paginator.totalResults.toLong()))
        trackingItem.put(TrackingKey.PAGE_NUMBER, Integer.toString(paginator.currentPage))
        // The number of results seen is optional and is only written when supplied.
        resultsSeen?.let { trackingItem.put(TrackingKey.NUMBER_OF_RESULTS_SEEN, Integer.toString(it)) }

        // SEO result pages get a page name built from the channel of the navigation route matching
        // SEARCH_TARGET, e.g. a channel whose pluralised name is "cars" gives
        // "cars:search:seo:known:results".
        val pageName = if (fromSeo) {
            val seoTarget = searchCriteria[SearchRefinement.SEARCH_TARGET]
            val seoSection = NavigationRoute.fromSearchTarget(seoTarget)?.channel?.pluralisedName
            seoSection + ":search:seo:known:results"
        } else {
            // Outside SEO, the page name stored by the constructor is reused.
            trackingItem.get(TrackingKey.PAGE_NAME)
        }
        // The current page number is appended in brackets, e.g. page name "search:results" on page
        // 3 gives "search:results-pg[3]".
        trackingItem.put(TrackingKey.PAGE_NAME_GRANULAR, pageName + "-pg[" + paginator.currentPage + "]")
    }

    /**
     * Set advert attributes to tracking item.
     */
    fun setAdvertAttributes(advertAttributes: String) {
        // Advert attributes accumulate across calls instead of being replaced. A non-blank
        // existing value is joined to the new one with a comma, e.g. "a" then "b" gives "a,b"; a
        // blank or missing one is simply replaced by the new value.
        val existingAttributes = trackingItem.get(TrackingKey.ADVERT_ATTRIBUTES)
        val updatedAttributes = when {
            StringUtils.isNotBlank(existingAttributes) -> StringUtils.join(listOf(existingAttributes, advertAttributes), ",")
            else -> advertAttributes
        }

        trackingItem.put(TrackingKey.ADVERT_ATTRIBUTES, updatedAttributes)
    }

    /**
     * Set tracking data for dealer reviews avg rating.
     *
     * @param dealerReviewAvgRating { Int } Average rating of dealer reviews.
     */
    fun setDealerReviewAvgRating(dealerReviewAvgRating: Int) {
        // The rating goes through NumberFormatter, unlike the total review count below, which is
        // plain toString.
        trackingItem.put(TrackingKey.DEALER_REVIEWS_AVG_RATING, NumberFormatter.formatReviewRating(dealerReviewAvgRating))
    }

    /**
     * Set tracking data for dealer reviews total reviews.
     *
     * @param dealerReviewsTotalReviews { Int } Dealer reviews total reviews.
     */
    fun setDealerReviewsTotalReviews(dealerReviewsTotalReviews: Int) {
        trackingItem.put(TrackingKey.DEALER_REVIEWS_TOTAL_REVIEWS, dealerReviewsTotalReviews.toString())
    }

    /**
     * Set the location key for tracking.
     *
     * @param locationKey   location key for the user's location
     */
    fun setLocationKey(locationKey: String?) {
        // Location key handling is delegated to TrackingUtil; setSearchCriteriaAndResults calls
        // this only with a non-blank key.
        TrackingUtil.setLocationKey(trackingItem, locationKey)
    }

    /**
     * Set the tracking attributes using that data from the MyCar object.
     *
     * @param myCar   MyCar object
     */
    fun setMyCar(myCar: MyCar?) {
        // A null MyCar leaves the tracking item untouched.
        if (myCar != null) {
            trackingItem.put(TrackingKey.MAKE, myCar.make)
            trackingItem.put(TrackingKey.MODEL, myCar.model)
            trackingItem.put(TrackingKey.COLOUR, myCar.colour)
            val valuation = myCar.valuation

            if (valuation != null) {
                // Format valuation prices into string
                val partExValue = valuation.partExValue?.goodCondition?.toInt()?.toString() ?: ""
                // Each valuation part becomes an empty string when any link in its chain is null,
                // and goodCondition is converted with toInt before formatting. For example, a
                // private value of 5000 with no part-ex value gives "private:5000,pxg:".
                val privateValue = valuation.privateValue?.goodCondition?.toInt()?.toString() ?: ""
                trackingItem.put(TrackingKey.VEHICLE_PRICE, "private:$privateValue,pxg:$partExValue")
            }

            // Format milestone reminders to string
            val reminders = myCar.reminderDates
            // Reminders are written only when the list has at least one entry. setUserPreferences
            // writes the same REMINDERS_SET key.
            if (!reminders.isEmpty()) {
                trackingItem.put(TrackingKey.REMINDERS_SET, TrackingUtil.formatMyCarReminders(reminders))
            }
        }
    }

    /**
     * Sets the simple fields on the tracking item for a near me search.
     *
     */
    fun setNearMeSearchCriteria(searchCriteria: SearchCriteria) {
        // Near-me searches track only location, make, model and radius, using the same
        // postcode-before-lat/long choice as putSearchCriteria.
        val simpleSearchCriteria = SearchCriteriaUtil.getSimpleSearchCriteria(searchCriteria)
        val postcode = simpleSearchCriteria[SearchRefinement.POSTCODE]
        if (StringUtils.isNotBlank(postcode)) {
            trackingItem.put(TrackingKey.LOCATION_POSTCODE, postcode)
        } else {
            trackingItem.put(TrackingKey.LOCATION_LAT_LONG, simpleSearchCriteria[SearchRefinement.LAT_LONG])
        }
        trackingItem.put(TrackingKey.MAKE, simpleSearchCriteria[SearchRefinement.MAKE])
        trackingItem.put(TrackingKey.MODEL, simpleSearchCriteria[SearchRefinement.MODEL])
        trackingItem.put(TrackingKey.DISTANCE, simpleSearchCriteria[SearchRefinement.RADIUS])
    }

    /*
    * Sets the number of items to the specified value.
    */
    fun setNumberOfItems(numberOfItems: Int) {
        // The count is stored as its decimal string.
        trackingItem.put(TrackingKey.NUMBER_OF_ITEMS, numberOfItems.toString())
    }

    /**
     * Set the tracking attributes using the part-ex car information.
     *
     * @param partExVehicle   part-ex vehicle
     * @param youPayPrice   The 'You Pay' value.
     */
    fun setPartExCarInfo(partExVehicle: DetailedVehicle, youPayPrice: String) {
        // Part-ex vehicle fields reuse the search keys. Engine size is stored under
        // MAX_ENGINE_SIZE and the year of manufacture under VEHICLE_YEAR.
        trackingItem.put(TrackingKey.MAKE, partExVehicle.make)
        trackingItem.put(TrackingKey.MODEL, partExVehicle.model)
        trackingItem.put(TrackingKey.FUEL_TYPE, partExVehicle.fuelType)
        trackingItem.put(TrackingKey.COLOUR, partExVehicle.colour)
        trackingItem.put(TrackingKey.GEARBOX, partExVehicle.transmission)
        trackingItem.put(TrackingKey.MAX_ENGINE_SIZE, partExVehicle.engineSize)
        trackingItem.put(TrackingKey.VEHICLE_YEAR, partExVehicle.yearOfManufacture)

        // VEHICLE_PRICE pairs the part-ex good-condition value with the you-pay price, both
        // prefixed with a pound sign, e.g. "pxg:£4000,you-pay:£12000". Nothing is written when the
        // vehicle has no valuation.
        if (partExVehicle.valuation != null) {
            trackingItem.put(TrackingKey.VEHICLE_PRICE, "pxg:£" + partExVehicle.valuation?.partExValue?.goodCondition + ",you-pay:£" + youPayPrice)
        }
    }

    /**
     * Set the part-ex information on the tracking object.
     *
     * @param dealerId The id of the dealer selected.
     * @param advertId The id of the advert selected.
     */
    fun setPartExInfo(dealerId: String?, advertId: String?) {
        // Null ids are skipped rather than written, so DEALER_ID or AD_ID values put earlier, e.g.
        // from search criteria, stay as they were.
        if (dealerId != null) {
            trackingItem.put(TrackingKey.DEALER_ID, dealerId)
        }

        if (advertId != null) {
            trackingItem.put(TrackingKey.AD_ID, advertId)
        }
    }

    /**
     * Set the search category for the tracking.
     *
     * @param searchCategory   search category
     */
    fun setSearchCategory(searchCategory: String) {
        trackingItem.put(TrackingKey.SEARCH_CATEGORY, searchCategory)
    }

    /**
     * Add search criteria to tracking.
     */
    fun setSearchCriteria(searchCriteria: SearchCriteria) {
        // The criteria are flattened through SearchCriteriaUtil into the refinement-to-string map
        // that putSearchCriteria expects; no results or sort data is added on this path.
        putSearchCriteria(SearchCriteriaUtil.getSimpleSearchCriteria(searchCriteria))
    }

    /**
     * Add search criteria and results data to tracking.
     */
    fun setSearchCriteriaAndResults(searchCriteria: Map<SearchRefinement, String>, paginator: Paginator, resultsSeen: Int?, sortOrderInfo: SortOrderInfo?, queryLocation: QueryLocation?, fromSeo: Boolean) {
        // Criteria go first, then sort order and location key, and results data last, which reads
        // SEARCH_TARGET from the same map for SEO page names.
        putSearchCriteria(searchCriteria)
        // The raw SORT value is resolved through sortOrderInfo, and its name is tracked only when
        // both sortOrderInfo and the resolved option are non-null.
        val sortOption = sortOrderInfo?.getSortOrder(searchCriteria[SearchRefinement.SORT])
        if (sortOption != null) {
            trackingItem.put(TrackingKey.SORT_ORDER, sortOption.name)
        }
        // The location key is forwarded only when a query location exists and its key is not
        // blank.
        if (queryLocation != null && StringUtils.isNotBlank(queryLocation.locationKey)) {
            setLocationKey(queryLocation.locationKey)
        }
        putResultsData(searchCriteria, paginator, resultsSeen, fromSeo)
    }

    /**
     * Add sort option to tracking item.
     */
    fun setSortOption(sortOption: SortOption) {
        // The option's name is stored, the same key setSearchCriteriaAndResults fills from a
        // resolved sort order.
        trackingItem.put(TrackingKey.SORT_ORDER, sortOption.name)
    }

    /**
     * Set the user's preferences.
     *
     * @param userPreferences   list of user's preferences
     */
    fun setUserPreferences(userPreferences: List<UserPreference>) {
        // The formatted preferences go under REMINDERS_SET, the same key setMyCar uses for its
        // reminder dates.
        trackingItem.put(TrackingKey.REMINDERS_SET, TrackingUtil.formatUserPreferences(userPreferences))
    }

    /**
     * Set the tracking attributes using that data from the VdsVehicle object.
     *
     * @param vdsVehicle   VdsVehicle object
     */
    fun setVdsVehicle(vdsVehicle: VdsVehicle) {
        // The VDS make and model names fill the same MAKE and MODEL keys as search criteria,
        // part-ex and MyCar data.
        trackingItem.put(TrackingKey.MAKE, vdsVehicle.makeName)
        trackingItem.put(TrackingKey.MODEL, vdsVehicle.modelName)
        trackingItem.put(TrackingKey.COLOUR, vdsVehicle.colour)
    }

    /**
     * Set the vehicle type.
     *
     * @param vehicleType   the vehicle type
     */
    fun setVehicleType(vehicleType: String?) {
        // The vehicle type is nullable and is passed through as given.
        trackingItem.put(TrackingKey.VEHICLE_TYPE, vehicleType)
    }
}
