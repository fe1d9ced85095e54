package uk.co.zalbezo.androidconsumersearch.service.tracking.link

import kotlin.math.ceil
import org.apache.commons.lang3.StringUtils
import org.apache.commons.lang3.math.NumberUtils
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResult
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackType
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingItem
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingUtil
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil

/**
 * Tracking data for a link event. The basic values are also written into [trackingItem].
 *
 * @param category a String that we can use to easily classify or categorise our data
 * @param action the action that triggered the event
 * @param label in addition to our Action, we can also utilise an additional identifier to a particular event
 * @param pageName the page that the tracking is coming from, helps to associate traffic behaviour
 * with a dedicated location, ie Saved Cars List
 * @param trackingItem allows our tracking data to be associated to a collection of key-value
 * combinations
 */
data class LinkTrackData @JvmOverloads constructor(
    val category: String? = "standard-link",
    val action: String? = "click",
    val label: String?,
    val pageName: String,
    val trackingItem: TrackingItem = TrackingItem(trackType = TrackType.EVENT)
) {

    /**
     * The constructor values are copied into trackingItem at creation. A trackingItem passed in by
     * the caller is written into directly rather than copied.
     */
    init {
        trackingItem.put(key = TrackingKey.CATEGORY, value = category)
        trackingItem.put(key = TrackingKey.ACTION, value = action)
        trackingItem.put(key = TrackingKey.LABEL, value = label)
        trackingItem.put(key = TrackingKey.PAGE_NAME, value = pageName)
    }

    /**
     * Set Advert Id value
     *
     * Helper
     * @param advertId String value of the particular advert_id from the search results
     * @return this instance
     */
    fun setAdvertId(advertId: String?): LinkTrackData {
        // A null argument is ignored rather than clearing the key, so an earlier value survives.
        // The other nullable setters that return this follow the same rule.
        if (advertId != null) {
            trackingItem.put(key = TrackingKey.AD_ID, value = advertId)
        }
        return this
    }

    /**
     * Set Dealer Id value
     *
     * Helper
     * @param dealerId String value of the particular dealer from the search results
     * @return this instance
     */
    fun setDealerId(dealerId: String?): LinkTrackData {
        if (dealerId != null) {
            trackingItem.put(key = TrackingKey.DEALER_ID, value = dealerId)
        }
        return this
    }

    /**
     * Set position of link within its UI component.
     *
     * @param linkPosition top, middle etc
     * @return this instance
     */
    fun setLinkPosition(linkPosition: String?): LinkTrackData {
        if (linkPosition != null) {
            trackingItem.put(TrackingKey.LINK_POSITION, linkPosition)
        }
        return this
    }

    /**
     * Set alertsEnabled value
     *
     * Helper
     * @param alertsEnabled Boolean the reminder status
     * @return this instance
     */
    fun setAlertsEnabled(alertsEnabled: Boolean?): LinkTrackData {
        // A null status writes nothing; otherwise the boolean is formatted by TrackingUtil before
        // being stored.
        if (alertsEnabled != null) {
            trackingItem.put(
                key = TrackingKey.REMINDERS_SET,
                value = TrackingUtil.formatAlertsSet(alertsEnabled)
            )
        }
        return this
    }

    /**
     * Set the component name for track event
     * @param name: String
     *
     * Helper
     *
     */
    fun setComponentName(name: String) {
        trackingItem.put(TrackingKey.COMPONENT_NAME, name)
    }

    /**
     * Set PrestigeAdvert information
     *
     * Helper
     * @param event represents the type of prestige event that we want to set
     * @param advert the instance that we want to retrieve prestige data from
     */
    fun setPrestigeAdvert(
        event: PrestigeEvent,
        advert: PrestigeAdvertContext?
    ) {
        trackingItem.put(
            key = TrackingKey.PRESTIGE_NAME,
            value = event.value
        )
        // An existing dealer id, set earlier through setDealerId, is kept. The advert's dealer id
        // fills it in only when it is null or empty.
        val dealerId = trackingItem.get(key = TrackingKey.DEALER_ID)
        if (dealerId.isNullOrEmpty()) {
            setDealerId(TrackingUtil.getDealerIdForTracking(advert?.dealerID))
        }
        // Advert details are only written when the advert and its advertId are both present.
        // Otherwise no make, model or price keys are added here.
        if ((advert != null) && (advert.advertId != null)) {
            setAdvertDetails(advert = advert)
        }
    }

    /**
     * Set SearchCardContext info for tracking
     *
     * Helper
     * @param searchResult a [SearchResult] object to be tracked
     * @param relativePagePosition the relative position of a card on the page
     * For Regular listings this should be the same as position
     * For Additional listings this should be the position of the adjacent regular listing.
     */
    fun setSearchCardContext(
        searchResult: SearchResult,
        relativePagePosition: Int
    ) {
        // A result with no additional listing type is tracked as "NATURAL_LISTING".
        trackingItem.put(
            key = TrackingKey.LISTING_TYPE,
            value = searchResult.additionalListingType?.name
                ?: "NATURAL_LISTING"
        )
        trackingItem.put(
            key = TrackingKey.DERIVATIVE_ID,
            value = searchResult.derivativeId
        )
        // Position is put as an object, not converted to a String like most values here.
        trackingItem.putObject(
            key = TrackingKey.POSITION,
            instance = relativePagePosition
        )
        // indexVersion is converted with toString, so a null version would be stored as the text
        // "null".
        trackingItem.put(
            key = TrackingKey.SEARCH_VERSION_ID,
            value = searchResult.indexVersion.toString()
        )
    }

    /**
     * Set SearchContext info for tracking
     *
     * Helper
     * @param searchResult a [SearchResult] object to be tracked
     * @param searchId a string to uniquely identify a particular search
     */
    fun setSearchContext(
        searchResult: SearchResult,
        searchId: String
    ) {
        trackingItem.put(
            key = TrackingKey.SEARCH_ID,
            value = searchId
        )
        trackingItem.putObject(
            key = TrackingKey.PAGE_NUMBER,
            instance = searchResult.pageNumber
        )
    }

    /**
     * Set the Number of Items value
     *
     * @param numberOfItems represents the number of items to be set in tracking instance
     */
    fun setNumberOfItems(
        numberOfItems: Int?
    ): LinkTrackData {
        if (numberOfItems != null) {
            trackingItem.put(
                key = TrackingKey.NUMBER_OF_ITEMS,
                value = numberOfItems.toString()
            )
        }
        return this
    }

    /**
     * Set AdvertContext details on the track item
     *
     * @param advert is an object containing the advert properties that we want to track
     */
    fun setAdvertDetails(advert: AdvertContext) {
        // These puts overwrite the same keys each time and pass nulls through, so a later advert
        // replaces all earlier advert details.
        trackingItem.put(
            key = TrackingKey.AD_ID,
            value = advert.advertId
        )
        trackingItem.put(
            key = TrackingKey.MAKE,
            value = advert.make
        )
        trackingItem.put(
            key = TrackingKey.MODEL,
            value = advert.model
        )
        trackingItem.put(
            key = TrackingKey.VEHICLE_CATEGORY,
            value = advert.vehicleCategory
        )
        trackingItem.put(
            key = TrackingKey.VEHICLE_YEAR,
            value = advert.year
        )
        trackingItem.put(
            key = TrackingKey.ADVERT_CONDITION,
            value = advert.condition
        )
        trackingItem.put(
            key = TrackingKey.PRICE,
            value = advert.price
        )
    }

    /**
     * Set grid position, advert attributes and distance of a search result
     * Helper
     */
    fun setSearchResults(
        position: Int,
        isTablet: Boolean,
        searchResultsColumn: Int,
        searchResults: SearchResult
    ) {
        putGridPosition(
            position = position,
            isTablet = isTablet,
            searchResultsColumn = searchResultsColumn
        )
        putAdvertAttributes(searchResults = searchResults)
        // Every non-digit is stripped from the distance, so "12.5 miles" becomes "125" and a
        // decimal point is lost.
        trackingItem.put(
            key = TrackingKey.ADVERT_DISTANCE,
            value = searchResults.getDistanceFromPostcode().replace(regex = "\\D".toRegex(), replacement = "")
        )
    }

    private fun putAdvertAttributes(searchResults: SearchResult) {
        trackingItem.put(
            key = TrackingKey.ADVERT_CONDITION,
            value = searchResults.condition
        )
        trackingItem.put(
            key = TrackingKey.ADVERT_NUM_IMAGES,
            value = searchResults.imageCount.toString()
        )
        trackingItem.put(
            key = TrackingKey.ADVERT_HAS_FINANCE,
            value = searchResults.shouldDisplayFinanceOnResult().toString()
        )
        trackingItem.put(
            key = TrackingKey.ADVERT_PRICE_INDICATOR,
            value = searchResults.priceIndicator?.name
        )
        trackingItem.put(
            key = TrackingKey.ADVERT_IS_MANUFACTURED_APPROVED,
            value = searchResults.manufacturerApproved.toString()
        )
        trackingItem.put(
            key = TrackingKey.ADVERT_IS_FRANCHISE_APPROVED,
            value = searchResults.franchiseApproved.toString()
        )
    }

    private fun putGridPosition(
        position: Int,
        isTablet: Boolean,
        searchResultsColumn: Int
    ) {
        // Position arrives 0-based; tracking reports it 1-based, so position 0 becomes grid
        // position 1.
        val gridPosition = position + 1

        // Off tablet, NUM_ROWS holds the 1-based position itself and NUM_COLUMNS holds the raw
        // column count, so both keys mean something different from the tablet branch.
        if (!isTablet) {
            trackingItem.put(key = TrackingKey.NUM_ROWS, value = gridPosition.toString())
            trackingItem.put(key = TrackingKey.NUM_COLUMNS, value = searchResultsColumn.toString())
        } else {
            // Tablet grid: gridPosition is 1-based, so row is ceil(gridPosition / columns). With
            // position 4 and 3 columns, gridPosition is 5 and row is ceil(5 / 3) = 2. A
            // searchResultsColumn of 0 gives a division by zero in floating point, so the row
            // comes out from an infinite value rather than throwing.
            val row = ceil(x = gridPosition.toDouble() / searchResultsColumn.toDouble()).toInt()
            // Column is the 0-based position modulo the column count, plus one. With position 4
            // and 3 columns, 4 % 3 = 1, so the column is 2. The ceil has no effect here because
            // the remainder is already whole.
            val column = ceil(x = position % searchResultsColumn.toDouble()).toInt() + 1

            trackingItem.put(key = TrackingKey.NUM_ROWS, value = row.toString())
            trackingItem.put(key = TrackingKey.NUM_COLUMNS, value = column.toString())
        }
    }

    /**
     * Set Channel value
     *
     * Helper
     * @param channel Channel enum of Search, UsedCar, NEWCar etc
     * @return this instance
     */
    fun setChannel(channel: Channel?): LinkTrackData {
        // Unlike the other setters, a null channel is not skipped; its name is resolved through
        // getChannelName and always written.
        trackingItem.put(
            key = TrackingKey.CHANNEL,
            value = getChannelName(channel = channel)
        )
        return this
    }

    /**
     * Sets the channel name at the beginning of pageName
     *
     * @param channel String value of the particular Channel from searchParameters
     * @return object of type LinkTrackData with channel name prefixed pageName
     */
    fun setChannelOnPageName(channel: String?): LinkTrackData {
        // PAGE_NAME becomes "channel:pageName" in the item, for example "cars:Saved Cars List",
        // while the pageName property keeps its original value. Calling this twice still gives a
        // single prefix.
        if (channel != null) {
            trackingItem.put(
                key = TrackingKey.PAGE_NAME,
                value = "$channel:$pageName"
            )
        }
        return this
    }

    /**
     * Set a tracking key & value
     * @param key   A key defined in the [TrackingKey] enum to associate with the provided [value].
     * @param value The value assigned to the provided [key].
     * @return The current [LinkTrackData] instance with the key-value pair included in the [TrackingItem].
     */
    fun setKey(key: TrackingKey, value: String?): LinkTrackData {
        // A null value is passed through unchanged to trackingItem.put.
        trackingItem.put(key, value)
        return this
    }

    /**
     * Track deep link context data.
     *
     * Helper
     */
    fun setDeeplinkContext(url: String?, wasHandled: Boolean) {
        // The handled flag is stored as "true" or "false" text.
        trackingItem.put(TrackingKey.DEEPLINK_WAS_HANDLED, wasHandled.toString())
        trackingItem.put(TrackingKey.DEEPLINK_URL, url)
    }

    /**
     * Put tracking data set, pulled from SearchCriteria object, into trackingItem
     *
     * Helper
     * @param simpleSearchCriteria Map that contains searchCriteria key/value pairs
     * @param isCurrent Indicates whether we're inserting information for current or previous search
     */
    private fun putSearchCriteriaValues(
        simpleSearchCriteria: Map<SearchRefinement, String>,
        isCurrent: Boolean
    ) {
        // The same literal "currentSearch" is written for both the current and the previous id;
        // isCurrent only chooses the key.
        trackingItem.put(
            key = if (isCurrent) TrackingKey.CUR_ID else TrackingKey.PREV_ID,
            value = "currentSearch"
        )
        // Whitespace is removed from the postcode, so "AB1 2CD" is tracked as "AB12CD".
        trackingItem.put(
            key = if (isCurrent) TrackingKey.LOCATION_POSTCODE else TrackingKey.PREV_LOCATION_POSTCODE,
            value = simpleSearchCriteria[SearchRefinement.POSTCODE]?.replace(regex = "\\s".toRegex(), replacement = "")
        )

        // Latitude and longitude are only written when the value splits on commas into exactly two
        // numeric parts. Any other shape, such as "abc,1.2" or a single number, writes neither
        // key.
        simpleSearchCriteria[SearchRefinement.LAT_LONG]?.let { latLongLocation ->
            val latLongSplit = latLongLocation.split(delimiters = *",".toCharArray())
            // Non-numeric parts are dropped before counting, so "51.5,x,-0.1" still yields two
            // parts and is tracked as latitude and longitude.
            val latLongList = latLongSplit.filter {
                NumberUtils.isNumber(it)
            }
            if (latLongList.size == 2) {
                trackingItem.put(
                    key = if (isCurrent) TrackingKey.LATITUDE else TrackingKey.PREV_LATITUDE,
                    value = latLongList[0]
                )
                trackingItem.put(
                    key = if (isCurrent) TrackingKey.LONGITUDE else TrackingKey.PREV_LONGITUDE,
                    value = latLongList[1]
                )
            }
        }

        trackingItem.put(
            key = if (isCurrent) TrackingKey.USED_NEW else TrackingKey.PREV_USED_NEW,
            value = simpleSearchCriteria[SearchRefinement.ONESEARCHAD]
        )
        trackingItem.put(
            key = if (isCurrent) TrackingKey.MAKE else TrackingKey.PREV_MAKE,
            value = simpleSearchCriteria[SearchRefinement.MAKE]
        )
        trackingItem.put(
            key = if (isCurrent) TrackingKey.MODEL else TrackingKey.PREV_MODEL,
            value = simpleSearchCriteria[SearchRefinement.MODEL]
        )
        trackingItem.put(
            key = if (isCurrent) TrackingKey.MIN_YEAR else TrackingKey.PREV_MIN_YEAR,
            value = simpleSearchCriteria[SearchRefinement.YEAR_FROM]
        )
        trackingItem.put(
            key = if (isCurrent) TrackingKey.MAX_YEAR else TrackingKey.PREV_MAX_YEAR,
            value = simpleSearchCriteria[SearchRefinement.YEAR_TO]
        )
        trackingItem.put(
            key = if (isCurrent) TrackingKey.MIN_MILEAGE else TrackingKey.PREV_MIN_MILEAGE,
            value = simpleSearchCriteria[SearchRefinement.MINIMUM_MILEAGE]
        )
        trackingItem.put(
            key = if (isCurrent) TrackingKey.MAX_MILEAGE else TrackingKey.PREV_MAX_MILEAGE,
            value = simpleSearchCriteria[SearchRefinement.MAXIMUM_MILEAGE]
        )
        trackingItem.put(
            key = if (isCurrent) TrackingKey.KEYWORDS else TrackingKey.PREV_KEYWORDS,
            value = simpleSearchCriteria[SearchRefinement.KEYWORDS]
        )
        val priceFromRefinement: SearchRefinement
        val priceToRefinement: SearchRefinement

        // This reads CHANNEL from the item, so setChannel must run before setSearchCriteria for
        // vans to report the supplied price refinements. Otherwise the ordinary price refinements
        // are used.
        if (trackingItem.get(key = TrackingKey.CHANNEL) == Channel.VANS.pluralisedName) {
            priceFromRefinement = SearchRefinement.SUPPLIED_PRICE_FROM
            priceToRefinement = SearchRefinement.SUPPLIED_PRICE_TO
        } else {
            priceFromRefinement = SearchRefinement.PRICE_FROM
            priceToRefinement = SearchRefinement.PRICE_TO
        }

        trackingItem.put(
            key = if (isCurrent) TrackingKey.MIN_PRICE else TrackingKey.PREV_MIN_PRICE,
            value = simpleSearchCriteria[priceFromRefinement]
        )

        trackingItem.put(
            key = if (isCurrent) TrackingKey.MAX_PRICE else TrackingKey.PREV_MAX_PRICE,
            value = simpleSearchCriteria[priceToRefinement]
        )
        trackingItem.put(
            key = if (isCurrent) TrackingKey.DEPOSIT else TrackingKey.PREV_DEPOSIT,
            value = simpleSearchCriteria[SearchRefinement.FINANCE_DEPOSIT]
        )
        trackingItem.put(
            key = if (isCurrent) TrackingKey.TERM else TrackingKey.PREV_TERM,
            value = simpleSearchCriteria[SearchRefinement.FINANCE_TERM]
        )
        trackingItem.put(
            key = if (isCurrent) TrackingKey.YEARLY_MILEAGE else TrackingKey.PREV_YEARLY_MILEAGE,
            value = simpleSearchCriteria[SearchRefinement.FINANCE_YEARLY_MILEAGE]
        )
        trackingItem.put(
            key = if (isCurrent) TrackingKey.SELLER_TYPE_SNOWPLOW else TrackingKey.PREV_SELLER_TYPE_SNOWPLOW,
            value = simpleSearchCriteria[SearchRefinement.SELLER_TYPE]
        )

        val searchTarget = simpleSearchCriteria[SearchRefinement.SEARCH_TARGET]

        // Body type goes to BIKE_TYPE when the search target matches the bikes route, compared
        // ignoring case, and to BODY_TYPE otherwise. With a null search target the comparison is
        // false.
        simpleSearchCriteria[SearchRefinement.BODY_TYPE]?.let {
            if (searchTarget.equals(other = NavigationRoute.SEARCH_BIKES.searchTarget, ignoreCase = true)) {
                trackingItem.put(
                    key = if (isCurrent) TrackingKey.BIKE_TYPE else TrackingKey.PREV_BIKE_TYPE,
                    value = replacePipesWithCommas(selected = it)
                )
            } else {
                trackingItem.put(
                    key = if (isCurrent) TrackingKey.BODY_TYPE else TrackingKey.PREV_BODY_TYPE,
                    value = replacePipesWithCommas(selected = it)
                )
            }
        }

        // Multi-select refinements are stored pipe-separated and tracked comma-separated. They are
        // only written when present, so an absent refinement leaves any earlier value under that
        // key untouched.
        simpleSearchCriteria[SearchRefinement.TRIM]?.let {
            trackingItem.put(
                key = if (isCurrent) TrackingKey.MODEL_VARIANT else TrackingKey.PREV_MODEL_VARIANT,
                value = replacePipesWithCommas(selected = it)
            )
        }
        simpleSearchCriteria[SearchRefinement.FUEL_TYPE]?.let {
            trackingItem.put(
                key = if (isCurrent) TrackingKey.FUEL_TYPE else TrackingKey.PREV_FUEL_TYPE,
                value = replacePipesWithCommas(selected = it)
            )
        }
        // The badge engine size refinements take precedence over the CC refinements when present
        trackingItem.put(
            key = if (isCurrent) TrackingKey.MIN_ENGINE_SIZE else TrackingKey.PREV_MIN_ENGINE_SIZE,
            value = if (simpleSearchCriteria.containsKey(SearchRefinement.MINIMUM_BADGE_ENGINE_SIZE)) {
                // containsKey is checked rather than the value, so a badge entry always wins over
                // CC_FROM once the key exists.
                simpleSearchCriteria[SearchRefinement.MINIMUM_BADGE_ENGINE_SIZE]
            } else {
                simpleSearchCriteria[SearchRefinement.CC_FROM]
            }
        )
        // Maximum engine size prefers the badge refinement and falls back to CC_TO. When neither
        // key is present, MAX_ENGINE_SIZE is left unwritten rather than being overwritten with
        // null.
        if (simpleSearchCriteria.containsKey(SearchRefinement.MAXIMUM_BADGE_ENGINE_SIZE)) {
            trackingItem.put(
                key = if (isCurrent) TrackingKey.MAX_ENGINE_SIZE else TrackingKey.PREV_MAX_ENGINE_SIZE,
                value = simpleSearchCriteria[SearchRefinement.MAXIMUM_BADGE_ENGINE_SIZE]
            )
        } else if (simpleSearchCriteria.containsKey(SearchRefinement.CC_TO)) {
            trackingItem.put(
                key = if (isCurrent) TrackingKey.MAX_ENGINE_SIZE else TrackingKey.PREV_MAX_ENGINE_SIZE,
                value = simpleSearchCriteria[SearchRefinement.CC_TO]
            )
        }

        trackingItem.put(
            key = if (isCurrent) TrackingKey.FUEL_CONSUMPTION else TrackingKey.PREV_FUEL_CONSUMPTION,
            value = simpleSearchCriteria[SearchRefinement.FUEL_CONSUMPTION]
        )

        simpleSearchCriteria[SearchRefinement.ZERO_TO_60]?.let {
            trackingItem.put(
                key = if (isCurrent) TrackingKey.ACCELERATION else TrackingKey.PREV_ACCELERATION,
                value = replacePipesWithCommas(selected = it)
            )
        }

        trackingItem.put(
            key = if (isCurrent) TrackingKey.GEARBOX else TrackingKey.PREV_GEARBOX,
            value = simpleSearchCriteria[SearchRefinement.TRANSMISSION]
        )
        simpleSearchCriteria[SearchRefinement.DRIVETRAIN]?.let {
            trackingItem.put(
                key = if (isCurrent) TrackingKey.DRIVETRAIN else TrackingKey.PREV_DRIVETRAIN,
                value = replacePipesWithCommas(selected = it)
            )
        }
        simpleSearchCriteria[SearchRefinement.DOORS]?.let {
            trackingItem.put(
                key = if (isCurrent) TrackingKey.NUMBER_OF_DOORS else TrackingKey.PREV_NUMBER_OF_DOORS,
                value = replacePipesWithCommas(selected = it)
            )
        }
        trackingItem.put(
            key = if (isCurrent) TrackingKey.CO2_EMISSIONS else TrackingKey.PREV_CO2_EMISSIONS,
            value = simpleSearchCriteria[SearchRefinement.CO2_EMISSIONS_CARS]
        )
        trackingItem.put(
            key = if (isCurrent) TrackingKey.MIN_SEATS else TrackingKey.PREV_MIN_SEATS,
            value = simpleSearchCriteria[SearchRefinement.MINIMUM_SEATS]
        )
        simpleSearchCriteria[SearchRefinement.SEATS]?.let {
            trackingItem.put(
                key = if (isCurrent) TrackingKey.NUMBER_OF_SEATS else TrackingKey.PREV_NUMBER_OF_SEATS,
                value = replacePipesWithCommas(selected = it)
            )
        }
        trackingItem.put(
            key = if (isCurrent) TrackingKey.MAX_SEATS else TrackingKey.PREV_MAX_SEATS,
            value = simpleSearchCriteria[SearchRefinement.MAXIMUM_SEATS]
        )
        trackingItem.put(
            key = if (isCurrent) TrackingKey.INSURANCE_GROUP else TrackingKey.PREV_INSURANCE_GROUP,
            value = simpleSearchCriteria[SearchRefinement.INSURANCEGROUP]
        )
        trackingItem.put(
            key = if (isCurrent) TrackingKey.ANNUAL_TAX else TrackingKey.PREV_ANNUAL_TAX,
            value = simpleSearchCriteria[SearchRefinement.ANNUAL_TAX_CARS]
        )
        simpleSearchCriteria[SearchRefinement.COLOUR]?.let {
            trackingItem.put(
                key = if (isCurrent) TrackingKey.COLOUR else TrackingKey.PREV_COLOUR,
                value = replacePipesWithCommas(selected = it)
            )
        }
        trackingItem.put(
            key = if (isCurrent) TrackingKey.NI_ONLY else TrackingKey.PREV_NI_ONLY,
            value = simpleSearchCriteria[SearchRefinement.NI_ONLY]
        )
        trackingItem.put(
            key = if (isCurrent) TrackingKey.NEW_CAR_DEALS else TrackingKey.PREV_NEW_CAR_DEALS,
            value = simpleSearchCriteria[SearchRefinement.NEW_CAR_HAS_DEAL]
        )
        simpleSearchCriteria[SearchRefinement.CAB_TYPE]?.let {
            trackingItem.put(
                key = if (isCurrent) TrackingKey.CAB_TYPE else TrackingKey.PREV_CAB_TYPE,
                value = replacePipesWithCommas(selected = it)
            )
        }
        trackingItem.put(
            key = if (isCurrent) TrackingKey.WHEELBASE else TrackingKey.PREV_WHEELBASE,
            value = simpleSearchCriteria[SearchRefinement.WHEELBASE]
        )
        trackingItem.put(
            key = if (isCurrent) TrackingKey.MANUFACTURER_APPROVED else TrackingKey.PREV_MANUFACTURER_APPROVED,
            value = simpleSearchCriteria[SearchRefinement.IS_MANUFACTURER_APPROVED]
        )

        trackingItem.put(
            key = if (isCurrent) TrackingKey.BATTERY_RANGE else TrackingKey.PREV_BATTERY_RANGE,
            value = simpleSearchCriteria[SearchRefinement.BATTERY_RANGE]
        )
        trackingItem.put(
            key = if (isCurrent) TrackingKey.BATTERY_CHARGE_TIME else TrackingKey.PREV_BATTERY_CHARGE_TIME,
            value = simpleSearchCriteria[SearchRefinement.BATTERY_CHARGE_TIME]
        )
        trackingItem.put(
            key = if (isCurrent) TrackingKey.BATTERY_QUICK_CHARGE_TIME else TrackingKey.PREV_BATTERY_QUICK_CHARGE_TIME,
            value = simpleSearchCriteria[SearchRefinement.BATTERY_QUICK_CHARGE_TIME]
        )
        trackingItem.put(
            key = if (isCurrent) TrackingKey.ENGINE_POWER_FROM else TrackingKey.PREV_ENGINE_POWER_FROM,
            value = simpleSearchCriteria[SearchRefinement.MIN_ENGINE_POWER]
        )
        trackingItem.put(
            key = if (isCurrent) TrackingKey.ENGINE_POWER_TO else TrackingKey.PREV_ENGINE_POWER_TO,
            value = simpleSearchCriteria[SearchRefinement.MAX_ENGINE_POWER]
        )
        trackingItem.put(
            key = if (isCurrent) TrackingKey.ENGINE_POWER_TO else TrackingKey.PREV_ENGINE_POWER_TO,
            value = simpleSearchCriteria[SearchRefinement.MAX_ENGINE_POWER]
        )
        trackingItem.put(
            key = if (isCurrent) TrackingKey.MIN_MONTHLY_PRICE else TrackingKey.PREV_MIN_MONTHLY_PRICE,
            value = simpleSearchCriteria[SearchRefinement.MIN_MONTHLY_PRICE]
        )
        trackingItem.put(
            key = if (isCurrent) TrackingKey.MAX_MONTHLY_PRICE else TrackingKey.PREV_MAX_MONTHLY_PRICE,
            value = simpleSearchCriteria[SearchRefinement.MAX_MONTHLY_PRICE]
        )
        trackingItem.put(
            key = if (isCurrent) TrackingKey.VAT_STATUS else TrackingKey.PREV_VAT_STATUS,
            value = simpleSearchCriteria[SearchRefinement.VAT_STATUS]
        )
        simpleSearchCriteria[SearchRefinement.BOOT_SPACE_VALUES]?.let {
            trackingItem.put(
                key = if (isCurrent) TrackingKey.BOOT_SPACE_VALUES else TrackingKey.PREV_BOOT_SPACE_VALUES,
                value = replacePipesWithCommas(selected = it)
            )
        }
    }

    /**
     * Replace pipes with commas for specific search criteria
     * Helper
     * @param selected string containing values split by pipes
     * @return string containing values split by commas
     */
    private fun replacePipesWithCommas(selected: String): String {
        // Every pipe is replaced, so "a|b|c" becomes "a,b,c".
        return StringUtils.replace(selected, "|", ",")
    }

    /**
     * Set SearchCriteria info for tracking both current & previous searches
     *
     * Helper
     * @param searchCriteria current user requested search
     * @param prevSearchCriteria search that occurred prior to `searchCriteria`
     * @param isFromSearch set to true if called in the context of a search being made
     */
    fun setSearchCriteria(
        searchCriteria: SearchCriteria,
        prevSearchCriteria: SearchCriteria?,
        isFromSearch: Boolean
    ) {
        // SEARCH_EVENT is only added for calls made while a search is happening; otherwise the key
        // is left as it was.
        if (isFromSearch) {
            trackingItem.put(key = TrackingKey.SEARCH_EVENT, value = "search_event")
        }
        // Current values are written first, then previous values. The two passes use separate
        // PREV_ keys, so neither overwrites the other.
        putSearchCriteriaValues(
            simpleSearchCriteria = SearchCriteriaUtil.getSimpleSearchCriteria(searchCriteria),
            isCurrent = true
        )

        // Without a previous search, none of the PREV_ keys are written.
        if (prevSearchCriteria != null) {
            putSearchCriteriaValues(
                simpleSearchCriteria = SearchCriteriaUtil.getSimpleSearchCriteria(prevSearchCriteria),
                isCurrent = false
            )
        }
    }
}
