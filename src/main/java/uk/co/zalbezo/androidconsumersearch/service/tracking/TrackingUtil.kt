/*
 * Builds the string values attached to analytics tracking items: dealer and advertiser ids, "any"
 * placeholders for blank search refinements, reminder and alert summaries, and the advert
 * attributes copied from a FullPageAd onto a TrackingItem. It also holds two pieces of
 * process-wide state, the current journey context and view origin. Callers change these through
 * the update methods and read them back through the getters. Both start with defaults, UNKNOWN and
 * SEARCH. Because updateViewOrigin(SystemEvent) maps each event through getViewOriginForEvent, the
 * order in which events arrive decides the origin that later readers see.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking

import java.util.Arrays
import java.util.Date
import kotlin.math.ceil
import org.apache.commons.lang3.BooleanUtils
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.ReminderDate
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchParameter
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.domain.user.json.UserPreference
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.JourneyContext
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.KnownJourneyContexts

object TrackingUtil {

    /**
     * Read by getCurrentJourneyContext; it starts as UNKNOWN and changes only when
     * updateJourneyContext gets a non-null value.
     */
    private var journeyContext: JourneyContext = KnownJourneyContexts.UNKNOWN
    /**
     * Last recorded view origin, defaulting to SEARCH; both updateViewOrigin overloads replace it
     * and getCurrentViewOrigin reads it.
     */
    private var viewOrigin: ViewOrigin = ViewOrigin.SEARCH

    /**
     * Returns the dealer's id, or "private" when there is no dealer or its id is null, empty or
     * whitespace, so the non-null assertion below only runs on a non-blank id.
     */
    @JvmStatic
    fun getDealerIdForTracking(dealer: Dealer?): String {
        return if (dealer != null && StringUtils.isNotBlank(dealer.id))
            dealer.id!!
        else
            "private"
    }

    /**
     * Only a null id becomes "private"; an empty or blank string is returned unchanged, unlike the
     * Dealer overload.
     */
    @JvmStatic
    fun getDealerIdForTracking(dealerId: String?): String {
        return dealerId ?: "private"
    }

    /**
     * Wraps blankToReplacement with "any", so null, "" and "   " all become "any" while any other
     * value passes through untouched.
     */
    @JvmStatic
    fun blankToAny(value: String?): String? {
        return TrackingUtil.blankToReplacement(value, "any")
    }

    /**
     * StringUtils.isBlank treats whitespace-only values as blank; since the replacement is
     * non-null, the result is never null.
     */
    @JvmStatic
    fun blankToReplacement(value: String?, replacement: String): String? {
        return if (StringUtils.isBlank(value)) replacement else value
    }

    /**
     * Records whether the advert was reached from a monthly search as "true" or "false", then
     * copies the advert data; with a null advert only this flag is written.
     */
    @JvmStatic
    fun setFullPageAdDataOnTrackingItem(
        trackingItem: TrackingItem,
        fullPageAd: FullPageAd?,
        fromMonthlySearch: Boolean
    ) {
        trackingItem.put(TrackingKey.FINANCE_VIEW_SELECTED, fromMonthlySearch.toString())
        setFullPageAdDataOnTrackingItem(trackingItem, fullPageAd)
    }

    /**
     * Sets the origin directly, without the near-me rule that the event overload applies.
     */
    @JvmStatic
    fun updateViewOrigin(viewOrigin: ViewOrigin) {
        this.viewOrigin = viewOrigin
    }

    /**
     * Any event missing from the event mapping counts as SEARCH, so such an event resets the
     * origin unless the near-me rule below keeps it.
     */
    @JvmStatic
    fun updateViewOrigin(event: SystemEvent) {
        val eventViewOrigin = getViewOriginForEvent(event)
        // A dealer search opened from the near-me view keeps the near-me origin
        if (!(eventViewOrigin == ViewOrigin.TFD && viewOrigin == ViewOrigin.NEAR_ME)) {
            this.viewOrigin = eventViewOrigin
        }
    }

    /**
     * A null context is ignored, which keeps the previous context rather than resetting it to
     * UNKNOWN.
     */
    @JvmStatic
    fun updateJourneyContext(journeyContext: JourneyContext?) {
        if (journeyContext != null) {
            TrackingUtil.journeyContext = journeyContext
        }
    }

    /**
     * Pairs with getDealerIdForTracking: its "private" placeholder and a null id both give
     * "private", and every other id, blank ones included, gives "dealer".
     */
    @JvmStatic
    fun getAdvertiserTypeForTracking(dealerId: String?): String {
        return if (dealerId != null && !dealerId.equals("private"))
            "dealer"
        else
            "private"
    }

    /**
     * Copies advert fields onto the tracking item, and a null advert writes nothing. Optional
     * nested values are written only when present, while plain fields are passed to put as they
     * are, even when null.
     */
    @JvmStatic
    fun setFullPageAdDataOnTrackingItem(
        trackingItem: TrackingItem,
        fullPageAdvert: FullPageAd?
    ) {
        if (fullPageAdvert != null) {
            trackingItem.put(TrackingKey.ADVERT_ATTRIBUTES, fullPageAdvert.advertAttributes)
            trackingItem.put(TrackingKey.MAKE, fullPageAdvert.make)
            trackingItem.put(TrackingKey.STANDARD_MAKE, fullPageAdvert.make)
            trackingItem.put(TrackingKey.MODEL, fullPageAdvert.model)
            trackingItem.put(TrackingKey.STANDARD_MODEL, fullPageAdvert.model)
            trackingItem.put(TrackingKey.VEHICLE_PRICE, fullPageAdvert.price)
            trackingItem.put(TrackingKey.PRICE, fullPageAdvert.price)
            trackingItem.put(TrackingKey.VEHICLE_YEAR, fullPageAdvert.year)
            trackingItem.put(
                TrackingKey.NUMBER_OF_PHOTOS,
                fullPageAdvert.imageCount.toString()
            )
            trackingItem.put(TrackingKey.AD_ID, fullPageAdvert.advertId)
            trackingItem.put(TrackingKey.ADVERT_CONDITION, fullPageAdvert.condition)
            trackingItem.put(
                TrackingKey.VEHICLE_CATEGORY,
                fullPageAdvert.channel?.singularName
            )
            // Bike type is reported only for the bikes channel, and it reuses the body type.
            if (Channel.BIKES == fullPageAdvert.channel) {
                trackingItem.put(
                    TrackingKey.BIKE_TYPE, fullPageAdvert.bodyType
                )
            }
            trackingItem.put(
                TrackingKey.INSURANCE_CATEGORY,
                fullPageAdvert.writeOffCategory
            )
            // Dealer products are sent only for trade adverts. Private adverts, and trade adverts
            // without a dealer or products, get an empty string, and a list such as [a, b] is sent
            // as "a,b".
            val dealerProducts = if (fullPageAdvert.isTrade) fullPageAdvert.dealer?.products else null
            trackingItem.put(
                TrackingKey.DEALER_PRODUCTS,
                if (dealerProducts != null) StringUtils.join(dealerProducts, ",") else StringUtils.EMPTY
            )
            trackingItem.put(
                TrackingKey.DEALER_ID,
                fullPageAdvert.dealer?.id
            )
            // Adverts opened from a shared deep link set the granular page name to the channel's
            // plural name plus a fixed share suffix.
            if (fullPageAdvert.isFromDeepLink) {
                trackingItem.put(
                    TrackingKey.PAGE_NAME_GRANULAR,
                    fullPageAdvert.channel?.pluralisedName + ":search:ad-view:share-deep-link"
                )
            }
            // Any link in this chain may be null; the key is written only when a rating exists,
            // and the rating's enum name is what is sent.
            val priceIndicatorRating = fullPageAdvert.priceConfidence?.priceIndicator?.priceIndicatorRating
            if (priceIndicatorRating != null) {
                trackingItem.put(
                    TrackingKey.GREAT_VALUE,
                    priceIndicatorRating.name
                )
            }
            // Body type and derivative are joined with a space, so "Hatchback" and "1.0 SE" give
            // "Hatchback 1.0 SE".
            val derivativeName = StringUtils.join(
                Arrays.asList(fullPageAdvert.bodyType, fullPageAdvert.derivative), " "
            )
            trackingItem.put(TrackingKey.DERIVATIVE_NAME, derivativeName)
            // Only the first quote's unformatted monthly payment is reported. A ClassCastException
            // while reading it is caught, so tracking carries on without the key, and it is logged
            // as non-fatal only for adverts that have not expired.
            val quoteData = fullPageAdvert.quoteData
            if (quoteData != null && !quoteData.isEmpty()) {
                try {
                    trackingItem.put(
                        TrackingKey.MONTHLY_VEHICLE_PRICE,
                        quoteData[0].monthlyPaymentUnformatted.toString()
                    )
                } catch (e: ClassCastException) {
                    if (!fullPageAdvert.isExpired) {
                        LogFactory.crashlyticsNonFatal(e)
                    }
                }
            }
            // Products and the raw snowplow contexts are stored as objects rather than strings,
            // and only when present.
            val products = fullPageAdvert.products
            if (products != null) {
                trackingItem.putObject(TrackingKey.FPA_PRODUCTS, products)
            }
            val contexts = fullPageAdvert.composable?.additionalTracks?.snowplow?.contexts
            if (contexts != null) {
                trackingItem.putObject(
                    TrackingKey.RAW_CONTEXTS,
                    contexts
                )
            }

            trackingItem.put(
                TrackingKey.GENERATION_ID,
                fullPageAdvert.generationId
            )
            trackingItem.put(
                TrackingKey.DERIVATIVE_ID,
                fullPageAdvert.derivativeId
            )
            trackingItem.put(TrackingKey.STANDARD_MAKE, fullPageAdvert.make)
            trackingItem.put(TrackingKey.STANDARD_MODEL, fullPageAdvert.model)
            trackingItem.put(
                TrackingKey.STANDARD_BODY_TYPE,
                fullPageAdvert.bodyType
            )
            trackingItem.put(
                TrackingKey.FUEL_TYPE,
                fullPageAdvert.fuelType
            )
            // BooleanUtils turns the crossover flag into the literal "true" or "false".
            trackingItem.put(
                TrackingKey.STANDARD_IS_CROSSOVER,
                BooleanUtils.toStringTrueFalse(fullPageAdvert.isCrossover)
            )
            trackingItem.put(TrackingKey.COLOUR, fullPageAdvert.colour)
            trackingItem.put(
                TrackingKey.TRANSMISSION,
                fullPageAdvert.transmission
            )
            trackingItem.put(
                TrackingKey.STANDARD_DRIVETRAIN,
                fullPageAdvert.drivetrain
            )
            trackingItem.put(
                TrackingKey.STANDARD_ENGINE_SIZE_CC,
                fullPageAdvert.engineSize
            )
            trackingItem.put(
                TrackingKey.STANDARD_ENGINE_SIZE_LITRE,
                fullPageAdvert.engineSizeLitres
            )
            trackingItem.put(
                TrackingKey.STANDARD_ENGINE_SIZE_UNIT,
                fullPageAdvert.unformattedEnginePower
            )
            trackingItem.put(TrackingKey.AXLE_CONFIG, fullPageAdvert.axleConfig)
            trackingItem.put(TrackingKey.CAB_TYPE, fullPageAdvert.cabType)
            trackingItem.put(
                TrackingKey.EMISSION_CLASS,
                fullPageAdvert.emissionClass
            )
            trackingItem.put(
                TrackingKey.STANDARD_STYLE,
                fullPageAdvert.style
            )
            trackingItem.put(
                TrackingKey.STANDARD_SUB_STYLE,
                fullPageAdvert.subStyle
            )
            trackingItem.put(TrackingKey.STANDARD_TRIM, fullPageAdvert.trim)
            trackingItem.put(
                TrackingKey.STANDARD_LAYOUT_BED,
                fullPageAdvert.bedroomLayout
            )
            trackingItem.put(
                TrackingKey.STANDARD_LAYOUT_END,
                fullPageAdvert.endLayout
            )
            trackingItem.put(
                TrackingKey.WHEELBASE_TYPE,
                fullPageAdvert.wheelbase
            )
        }
    }

    /**
     * Nothing is written when no location key is given.
     */
    @JvmStatic
    fun setLocationKey(trackingItem: TrackingItem, locationKey: String?) {
        if (locationKey != null) {
            trackingItem.put(TrackingKey.LOCATION_KEY, locationKey)
        }
    }

    /**
     * Gives "alerts:saved-search:set" or "alerts:saved-search:not-set".
     */
    @JvmStatic
    fun formatAlertsSet(alertsSet: Boolean): String {
        return "alerts:saved-search:" + (if (alertsSet) "set" else "not-set")
    }

    /**
     * Builds one segment per reminder, joined by "|", each as type:[reminder set:N] or
     * type:[reminder not set], where N is whole days from now; an empty list gives an empty
     * string.
     */
    @JvmStatic
    fun formatMyCarReminders(reminderDates: List<ReminderDate>): String {
        val formattedDate = StringBuilder()
        for (date in reminderDates) {
            val type = date.type
            val currentDate = Date()
            val remindersEnabled = date.remindersEnabled
            if (formattedDate.isNotEmpty()) {
                formattedDate.append("|")
            }
            formattedDate.append(type)
            formattedDate.append(":[")
            val reminderDate = date.getDate()
            // A reminder counts as set only when it has a date and reminders are enabled. A date
            // 36 hours ahead gives 1.5 days, which rounds up to 2; one 36 hours past gives -1.5,
            // which rounds up to -1.
            if (reminderDate != null && remindersEnabled) {
                formattedDate.append("reminder set:")
                // Days left until the reminder, rounded up (8.64E7 ms per day)
                formattedDate.append(ceil(
                    (reminderDate.time - currentDate.time) / 8.64E7
                ).toInt())
            } else {
                formattedDate.append("reminder not set")
            }
            formattedDate.append("]")
        }
        return formattedDate.toString()
    }

    /**
     * The result always starts with "alert:", and only entries with id "saved_searches" add to it.
     * Email and push give "alert:saved-search:email-notifications", push alone gives
     * "alert:saved-search:notifications", and neither gives "alert:saved-search:not-set"; with no
     * such entry the result is just "alert:".
     */
    @JvmStatic
    fun formatUserPreferences(userPreferences: List<UserPreference>): String {
        val preferences = StringBuilder()
        val channelSettings = ArrayList<String>()
        preferences.append("alert:")
        for (userPreference in userPreferences) {
            if (userPreference.id == "saved_searches") {
                preferences.append("saved-search:")
                if (userPreference.email)
                    channelSettings.add("email")
                if (userPreference.push)
                    channelSettings.add("notifications")
                if (channelSettings.size > 0)
                    preferences.append(StringUtils.join(channelSettings, "-"))
                else
                    preferences.append("not-set")
            }
        }
        return preferences.toString()
    }

    /**
     * Returns the last non-null value given to updateJourneyContext, or UNKNOWN if none has been
     * given.
     */
    @JvmStatic
    fun getCurrentJourneyContext(): JourneyContext {
        return journeyContext
    }

    @JvmStatic
    fun getCurrentViewOrigin(): ViewOrigin {
        return viewOrigin
    }

    /**
     * Returns the raw value of the refinement, or null when the criteria have no such parameter.
     */
    @JvmStatic
    fun getSearchRefinement(
        searchCriteria: SearchCriteria,
        refinement: SearchRefinement
    ): String? {
        val parameter: SearchParameter? = searchCriteria.getSearchParameter(refinement)
        return parameter?.value
    }

    /**
     * A blank make or model becomes "any" before the pair is lowercased, so make "BMW" with no
     * model gives "bmw:any".
     */
    @JvmStatic
    fun getMakeModel(searchCriteria: SearchCriteria): String {
        return StringUtils.lowerCase(
            TrackingUtil.blankToAny(
                TrackingUtil.getSearchRefinement(
                    searchCriteria,
                    SearchRefinement.MAKE
                )
            ) + ":" + TrackingUtil.blankToAny(
                TrackingUtil.getSearchRefinement(
                    searchCriteria,
                    SearchRefinement.MODEL
                )
            )
        )
    }

    /**
     * Reports an engine-size range as "from-to", with blank ends shown as "any". Bikes use the cc
     * refinements and other channels use the badge engine sizes, so a minimum of "1.0" with no
     * maximum gives "1.0-any". Unlike getMakeModel, the result is not lowercased.
     */
    @JvmStatic
    fun getEngineSize(searchCriteria: SearchCriteria): String {
        return if (searchCriteria.channel == Channel.BIKES) {
            TrackingUtil.blankToAny(
                getSearchRefinement(
                    searchCriteria,
                    SearchRefinement.CC_FROM
                )
            ) +
                    "-" +
                    TrackingUtil.blankToAny(
                        getSearchRefinement(
                            searchCriteria,
                            SearchRefinement.CC_TO
                        )
                    )
        } else {
            TrackingUtil.blankToAny(
                getSearchRefinement(
                    searchCriteria,
                    SearchRefinement.MINIMUM_BADGE_ENGINE_SIZE
                )
            ) +
                    "-" +
                    TrackingUtil.blankToAny(
                        getSearchRefinement(
                            searchCriteria,
                            SearchRefinement.MAXIMUM_BADGE_ENGINE_SIZE
                        )
                    )
        }
    }
}
