package uk.co.zalbezo.androidconsumersearch.service.analytics

import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Product
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingItem
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingUtil

/**
 * schemaName is the schema sent with each context and also the key that createContexts matches raw
 * contexts against. FEATURES_CONTEXTS and VEHICLE_CHECK_FEATURE_CONTEXT share a schema, as do
 * SEARCH_FILTER_CONTEXT and PREVIOUS_SEARCH_FILTER_CONTEXT, so one raw context with that schema
 * suppresses both.
 */
enum class ContextBuilderType(val schemaName: String) : ContextBuilder {
    /**
     * Unlike the composable delegate's dark mode context, this one needs only the theme setting;
     * the dark mode flag may be absent.
     */
    DARK_MODE_CONTEXT("iglu:uk.co.zalbezo/dark_mode/jsonschema/1-0-0") {
        override fun createContexts(trackingItem: TrackingItem): List<SelfDescribingJson> {
            // The map is not filtered, so a missing or empty dark mode value is sent as a null
            // entry. "true" and "false" parse to booleans, and any other non-empty text becomes
            // true.
            return if (trackingItem.get(TrackingKey.THEME_SETTING) != null) {
                listOf(SelfDescribingJson(schemaName, mapOf(
                        TrackingKey.DARK_MODE_ACTIVATED.snowplowKey to trackingItem.get(TrackingKey.DARK_MODE_ACTIVATED).toBoolean(),
                        TrackingKey.THEME_SETTING.snowplowKey to trackingItem.get(TrackingKey.THEME_SETTING)
                )))
            } else {
                emptyList()
            }
        }
    },

    SEARCH_DEEP_LINK_CONTEXT("iglu:uk.co.zalbezo/deeplink/jsonschema/1-0-0") {
        override fun createContexts(trackingItem: TrackingItem): List<SelfDescribingJson> {
            // Gated on the deep link URL. The handled flag goes through toBoolean, so "false"
            // sends false, other non-empty text sends true, and a missing value stays as a null
            // entry in this unfiltered map.
            return if (trackingItem.get(TrackingKey.DEEPLINK_URL) != null) {
                listOf(SelfDescribingJson(schemaName, mapOf(
                        TrackingKey.DEEPLINK_WAS_HANDLED.snowplowKey to trackingItem.get(TrackingKey.DEEPLINK_WAS_HANDLED).toBoolean(),
                        TrackingKey.DEEPLINK_URL.snowplowKey to trackingItem.get(TrackingKey.DEEPLINK_URL)
                )))
            } else {
                emptyList()
            }
        }
    },

    EXPERIMENT_CONTEXTS("iglu:uk.co.zalbezo/experiment/jsonschema/1-0-0") {
        override fun createContexts(trackingItem: TrackingItem): List<SelfDescribingJson> {
            // EXPERIMENT_VARIANT holds every active variant in one string.
            val variants = trackingItem.get(TrackingKey.EXPERIMENT_VARIANT)

            // Variants are joined by '-', so "a-b" becomes two contexts with variant "a" and "b".
            return variants?.split("-")
                    ?.map { variant -> SelfDescribingJson(schemaName, mapOf("variant" to variant)) }
                    ?: emptyList() //If there are no experiments, we don't apply a context.
        }
    },

    FEATURES_CONTEXTS("iglu:uk.co.zalbezo/feature/jsonschema/1-0-0") {
        override fun createContexts(trackingItem: TrackingItem): List<SelfDescribingJson> {
            // FPA_PRODUCTS is read as an object rather than a string and must be a list of Product
            // or null. Each product becomes its own context, with a null type or code omitted.
            val product: List<Product>? = trackingItem.getObject(TrackingKey.FPA_PRODUCTS) as List<Product>?
            return product
                    ?.map { product ->
                        SelfDescribingJson(
                                schemaName, mapOf(
                                "type" to product.type,
                                "product_code" to product.code
                        ).filterValues { it != null }
                        )
                    }
                    ?: emptyList() //If there are no products, we don't apply a context.
        }
    },

    RETAILER_CONTEXT("iglu:uk.co.zalbezo/retailer/jsonschema/1-0-1") {
        override fun createContexts(trackingItem: TrackingItem): List<SelfDescribingJson> {
            // Gated on the dealer id, which is also the only value sent, as "id".
            return if (trackingItem.get(TrackingKey.DEALER_ID) != null) {
                listOf(SelfDescribingJson(schemaName, mapOf("id" to trackingItem.get(TrackingKey.DEALER_ID))))
            } else {
                emptyList()
            }
        }
    },

    TRACKING_EVENT("iglu:uk.co.zalbezo/ui_interaction/jsonschema/1-0-3") {
        override fun createContexts(trackingItem: TrackingItem): List<SelfDescribingJson> {
            // Gated on the action; the label is dropped when absent.
            return if (trackingItem.get(TrackingKey.ACTION) != null) {
                listOf(SelfDescribingJson(schemaName, mapOf(
                        TrackingKey.ACTION.snowplowKey to trackingItem.get(TrackingKey.ACTION),
                        TrackingKey.LABEL.snowplowKey to trackingItem.get(TrackingKey.LABEL)
                ).filterValues { it != null }))
            } else {
                emptyList()
            }
        }
    },

    SEARCH_CONTEXT("iglu:uk.co.zalbezo/search/jsonschema/1-0-0") {
        override fun createContexts(trackingItem: TrackingItem): List<SelfDescribingJson> {
            // The page number comes from objectMap rather than through get, so it is sent in
            // whatever type was stored there, and omitted when null.
            return if (trackingItem.get(TrackingKey.SEARCH_ID) != null) {
                listOf(SelfDescribingJson(schemaName, mapOf(
                        TrackingKey.SEARCH_ID.snowplowKey to trackingItem.get(TrackingKey.SEARCH_ID),
                        TrackingKey.PAGE_NUMBER.snowplowKey to trackingItem.objectMap[TrackingKey.PAGE_NUMBER]
                ).filterValues { it != null }))
            } else {
                emptyList()
            }
        }
    },

    SEARCH_CARD_CONTEXT("iglu:uk.co.zalbezo/search_card/jsonschema/1-0-0") {
        override fun createContexts(trackingItem: TrackingItem): List<SelfDescribingJson> {
            // Gated on POSITION in objectMap, which is sent in its stored type; the version id and
            // listing type are dropped when absent.
            return if (trackingItem.objectMap[TrackingKey.POSITION] != null) {
                listOf(SelfDescribingJson(schemaName, mapOf(
                        TrackingKey.POSITION.snowplowKey to trackingItem.objectMap[TrackingKey.POSITION],
                        TrackingKey.SEARCH_VERSION_ID.snowplowKey to trackingItem.get(TrackingKey.SEARCH_VERSION_ID),
                        TrackingKey.LISTING_TYPE.snowplowKey to trackingItem.get(TrackingKey.LISTING_TYPE)
                ).filterValues { it != null }))
            } else {
                emptyList()
            }
        }
    },

    COMPONENT_CONTEXT("iglu:uk.co.zalbezo/component_viewed/jsonschema/1-0-0") {
        override fun createContexts(trackingItem: TrackingItem): List<SelfDescribingJson> {
            // Emits only the component name, and only when it is present.
            return if (trackingItem.get(TrackingKey.COMPONENT_NAME) != null) {
                listOf(SelfDescribingJson(schemaName,
                        mapOf(TrackingKey.COMPONENT_NAME.snowplowKey to trackingItem.get(TrackingKey.COMPONENT_NAME)).filterValues { it != null }))
            } else {
                emptyList()
            }
        }
    },

    ADVERT_CONTEXT("iglu:uk.co.zalbezo/advert_context/jsonschema/2-0-3") {
        override fun createContexts(trackingItem: TrackingItem): List<SelfDescribingJson> {
            // Gated on the advert id. Year and price keep only their digits through toInt, so
            // "£12,995" becomes 12995 and text with no digits is dropped. The seller type is
            // derived from the dealer id by TrackingUtil.
            return if (trackingItem.get(TrackingKey.AD_ID) != null) {
                listOf(
                        SelfDescribingJson(schemaName,
                                mapOf(
                                        TrackingKey.AD_ID.snowplowKey to trackingItem.get(TrackingKey.AD_ID),
                                        TrackingKey.DEALER_ID.snowplowKey to trackingItem.get(TrackingKey.DEALER_ID),
                                        TrackingKey.SELLER_TYPE.snowplowKey to TrackingUtil.getAdvertiserTypeForTracking(
                                                trackingItem.get(TrackingKey.DEALER_ID)),
                                        TrackingKey.MAKE.snowplowKey to trackingItem.get(TrackingKey.MAKE),
                                        TrackingKey.MODEL.snowplowKey to trackingItem.get(TrackingKey.MODEL),
                                        TrackingKey.VEHICLE_CATEGORY.snowplowKey to trackingItem.get(TrackingKey.VEHICLE_CATEGORY),
                                        TrackingKey.VEHICLE_YEAR.snowplowKey to trackingItem.get(TrackingKey.VEHICLE_YEAR).toInt(),
                                        TrackingKey.ADVERT_CONDITION.snowplowKey to trackingItem.get(TrackingKey.ADVERT_CONDITION),
                                        TrackingKey.PRICE.snowplowKey to trackingItem.get(TrackingKey.PRICE).toInt()
                                ).filterValues { it != null }))
            } else {
                emptyList()
            }
        }
    },

    USER_CONTEXT("iglu:uk.co.zalbezo/user_context/jsonschema/1-0-1") {
        override fun createContexts(trackingItem: TrackingItem): List<SelfDescribingJson> {
            val ursId = trackingItem.get(TrackingKey.URS_ID)

            // Always emits exactly one context. Logged-in status is true only for a non-blank URS
            // id, and the id field falls back to the device id, so no URS id with device "d1"
            // sends false and "d1". A missing session id is dropped.
            return listOf(
                    SelfDescribingJson(schemaName,
                            mapOf(
                                    TrackingKey.LOGGED_IN_STATUS.snowplowKey to StringUtils.isNotBlank(ursId),
                                    TrackingKey.URS_ID.snowplowKey to (ursId ?: trackingItem.get(TrackingKey.DEVICE_ID)),
                                    TrackingKey.SESSION_ID.snowplowKey to trackingItem.get(TrackingKey.SESSION_ID)
                            ).filterValues { it != null }))
        }
    },


    PAGE_CONTEXT("iglu:uk.co.zalbezo/page_context/jsonschema/1-0-1") {
        override fun createContexts(trackingItem: TrackingItem): List<SelfDescribingJson> {
            // Always emits one context. A missing page name is sent as "unknown", and the channel
            // string is translated through Channel before its composableName is sent. This map is
            // not filtered.
            return listOf(
                    SelfDescribingJson(
                            schemaName,
                            mapOf(
                                    TrackingKey.PAGE_NAME.snowplowKey to (trackingItem.get(TrackingKey.PAGE_NAME)
                                            ?: "unknown"),
                                    TrackingKey.CHANNEL.snowplowKey to Channel.translate(trackingItem.get(TrackingKey.CHANNEL)).composableName
                            )))
        }
    },

    VEHICLE_CHECK_CONTEXT("iglu:uk.co.zalbezo/vehicle_check/jsonschema/1-0-0") {
        override fun createContexts(trackingItem: TrackingItem): List<SelfDescribingJson> {
            // Gated on the check id. Status is true only for "PASSED" in any letter case; any
            // other or missing status sends false, so that field is never dropped.
            return if (trackingItem.get(TrackingKey.VEHICLE_CHECK_ID) != null) {
                listOf(SelfDescribingJson(schemaName, mapOf(
                        TrackingKey.VEHICLE_CHECK_ID.snowplowKey to trackingItem.get(TrackingKey.VEHICLE_CHECK_ID),
                        TrackingKey.VEHICLE_CHECK_STATUS.snowplowKey to
                                "PASSED".equals(trackingItem.get(TrackingKey.VEHICLE_CHECK_STATUS), true)
                ).filterValues { it != null }))
            } else {
                emptyList()
            }
        }
    },

    VEHICLE_CHECK_FEATURE_CONTEXT("iglu:uk.co.zalbezo/feature/jsonschema/1-0-0") {
        override fun createContexts(trackingItem: TrackingItem): List<SelfDescribingJson> {
            // Emits a fixed type and product code whenever a vehicle check id exists. It uses the
            // same feature schema as FEATURES_CONTEXTS, so a raw feature context suppresses this
            // one as well.
            return if (trackingItem.get(TrackingKey.VEHICLE_CHECK_ID) != null) {
                listOf(SelfDescribingJson(schemaName, mapOf(
                        "type" to "vehicle_check",
                        "product_code" to "VCHECK"
                )))
            } else {
                emptyList()
            }
        }
    },

    SEARCH_RESULTS_CATEGORY_CONTEXT("iglu:uk.co.zalbezo/card/jsonschema/1-0-0") {
        override fun createContexts(trackingItem: TrackingItem): List<SelfDescribingJson> {
            // Gated on the sub-category; the category is always the fixed value "advert".
            return if (trackingItem.get(TrackingKey.ADVERT_SUB_CATEGORY) != null) {
                listOf(SelfDescribingJson(schemaName, mapOf(
                        TrackingKey.ADVERT_CATEGORY.snowplowKey to "advert",
                        TrackingKey.ADVERT_SUB_CATEGORY.snowplowKey to trackingItem.get(TrackingKey.ADVERT_SUB_CATEGORY)
                ).filterValues { it != null }))
            } else {
                emptyList()
            }
        }
    },

    SEARCH_RESULTS_GRID_POSITION_CONTEXT("iglu:uk.co.zalbezo/grid_position/jsonschema/1-0-0") {
        override fun createContexts(trackingItem: TrackingItem): List<SelfDescribingJson> {
            // Gated on the row count, with both counts kept to their digits ("3" becomes 3). The
            // map is not filtered, so a missing or digitless column count is sent as null.
            return if (trackingItem.get(TrackingKey.NUM_ROWS) != null) {
                listOf(SelfDescribingJson(schemaName, mapOf(
                        TrackingKey.NUM_ROWS.snowplowKey to trackingItem.get(TrackingKey.NUM_ROWS).toInt(),
                        TrackingKey.NUM_COLUMNS.snowplowKey to trackingItem.get(TrackingKey.NUM_COLUMNS).toInt()
                )))
            } else {
                emptyList()
            }
        }
    },

    SEARCH_RESULTS_AD_CAR_FEATURES("iglu:uk.co.zalbezo/advert_card_features/jsonschema/1-0-0") {
        override fun createContexts(trackingItem: TrackingItem): List<SelfDescribingJson> {
            // Gated on the image count. Counts go through toInt and flags through toBoolean, so
            // "5" gives 5 and "true" gives true. Missing or unparseable values are dropped.
            return if (trackingItem.get(TrackingKey.ADVERT_NUM_IMAGES) != null) {
                listOf(SelfDescribingJson(schemaName, mapOf(
                        TrackingKey.ADVERT_CONDITION.snowplowKey to trackingItem.get(TrackingKey.ADVERT_CONDITION),
                        TrackingKey.ADVERT_NUM_IMAGES.snowplowKey to trackingItem.get(TrackingKey.ADVERT_NUM_IMAGES).toInt(),
                        TrackingKey.ADVERT_HAS_FINANCE.snowplowKey to trackingItem.get(TrackingKey.ADVERT_HAS_FINANCE).toBoolean(),
                        TrackingKey.ADVERT_PRICE_INDICATOR.snowplowKey to trackingItem.get(TrackingKey.ADVERT_PRICE_INDICATOR),
                        TrackingKey.ADVERT_IS_MANUFACTURED_APPROVED.snowplowKey to trackingItem.get(TrackingKey.ADVERT_IS_MANUFACTURED_APPROVED).toBoolean(),
                        TrackingKey.ADVERT_IS_FRANCHISE_APPROVED.snowplowKey to trackingItem.get(TrackingKey.ADVERT_IS_FRANCHISE_APPROVED).toBoolean()
                ).filterValues { it != null }))
            } else {
                emptyList()
            }
        }
    },

    SEARCH_RESULTS_DISTANCE_CONTEXT("iglu:uk.co.zalbezo/distance/jsonschema/1-0-0") {
        override fun createContexts(trackingItem: TrackingItem): List<SelfDescribingJson> {
            // Sends only the digits of the distance, so "12 miles" becomes 12. Digitless text
            // gives null, which stays in this unfiltered map.
            return if (trackingItem.get(TrackingKey.ADVERT_DISTANCE) != null) {
                listOf(SelfDescribingJson(schemaName, mapOf(
                        TrackingKey.ADVERT_DISTANCE.snowplowKey to trackingItem.get(TrackingKey.ADVERT_DISTANCE).toInt()
                )))
            } else {
                emptyList()
            }
        }
    },

    SEARCH_EVENT_CONTEXT("iglu:uk.co.zalbezo/search_event/jsonschema/1-0-0") {
        override fun createContexts(trackingItem: TrackingItem): List<SelfDescribingJson> {
            // Sends the bare schema with no data whenever SEARCH_EVENT is present.
            return if (trackingItem.get(TrackingKey.SEARCH_EVENT) != null) {
                listOf(SelfDescribingJson(schemaName))
            } else {
                emptyList()
            }
        }
    },

    DEVICE_CONTEXT("iglu:uk.co.zalbezo/device_context/jsonschema/1-0-0") {
        override fun createContexts(trackingItem: TrackingItem): List<SelfDescribingJson> {
            // Emits the device id when one is present.
            return if (trackingItem.get(TrackingKey.DEVICE_ID) != null) {
                listOf(SelfDescribingJson(schemaName, mapOf(
                        TrackingKey.DEVICE_ID.snowplowKey to trackingItem.get(TrackingKey.DEVICE_ID)
                )))
            } else {
                emptyList()
            }
        }
    },

    /**
     * Describes the filters of the search in progress; the previous search has its own constant
     * below with the same schema.
     */
    SEARCH_FILTER_CONTEXT("iglu:uk.co.zalbezo/search_filters/jsonschema/2-0-3") {
        override fun createContexts(trackingItem: TrackingItem): List<SelfDescribingJson> {
            return if (trackingItem.get(TrackingKey.CUR_ID) != null) {
                listOf(SelfDescribingJson(schemaName, mapOf(
                        TrackingKey.CUR_ID.snowplowKey to "currentSearch",

                        TrackingKey.LOCATION_POSTCODE.snowplowKey to trackingItem.get(TrackingKey.LOCATION_POSTCODE),
                        TrackingKey.LATITUDE.snowplowKey to trackingItem.get(TrackingKey.LATITUDE).toDouble(),
                        TrackingKey.LONGITUDE.snowplowKey to trackingItem.get(TrackingKey.LONGITUDE).toDouble(),
                        TrackingKey.DISTANCE.snowplowKey to trackingItem.get(TrackingKey.DISTANCE).toInt(),

                        TrackingKey.USED_NEW.snowplowKey to
                                (if (trackingItem.get(TrackingKey.USED_NEW) != null) listOf(trackingItem.get(TrackingKey.USED_NEW)) else null),
                        TrackingKey.MAKE.snowplowKey to
                                (if (trackingItem.get(TrackingKey.MAKE) != null) listOf(trackingItem.get(TrackingKey.MAKE)) else null),
                        TrackingKey.MODEL.snowplowKey to
                                (if (trackingItem.get(TrackingKey.MODEL) != null) listOf(trackingItem.get(TrackingKey.MODEL)) else null),

                        TrackingKey.MIN_YEAR.snowplowKey to trackingItem.get(TrackingKey.MIN_YEAR),
                        TrackingKey.MAX_YEAR.snowplowKey to trackingItem.get(TrackingKey.MAX_YEAR),

                        TrackingKey.MIN_MILEAGE.snowplowKey to trackingItem.get(TrackingKey.MIN_MILEAGE).toInt(),
                        TrackingKey.MAX_MILEAGE.snowplowKey to trackingItem.get(TrackingKey.MAX_MILEAGE).toInt(),

                        TrackingKey.KEYWORDS.snowplowKey to trackingItem.get(TrackingKey.KEYWORDS),

                        TrackingKey.MIN_PRICE.snowplowKey to trackingItem.get(TrackingKey.MIN_PRICE).toInt(),
                        TrackingKey.MAX_PRICE.snowplowKey to trackingItem.get(TrackingKey.MAX_PRICE).toInt(),

                        TrackingKey.MIN_MONTHLY_PRICE.snowplowKey to trackingItem.get(TrackingKey.MIN_MONTHLY_PRICE).toInt(),
                        TrackingKey.MAX_MONTHLY_PRICE.snowplowKey to trackingItem.get(TrackingKey.MAX_MONTHLY_PRICE).toInt(),
                        TrackingKey.DEPOSIT.snowplowKey to trackingItem.get(TrackingKey.DEPOSIT).toInt(),
                        TrackingKey.TERM.snowplowKey to trackingItem.get(TrackingKey.TERM).toInt(),
                        TrackingKey.YEARLY_MILEAGE.snowplowKey to trackingItem.get(TrackingKey.YEARLY_MILEAGE).toInt(),

                        TrackingKey.SELLER_TYPE_SNOWPLOW.snowplowKey to trackingToList(trackingItem.get(TrackingKey.SELLER_TYPE_SNOWPLOW)),
                        TrackingKey.BODY_TYPE.snowplowKey to trackingToList(trackingItem.get(TrackingKey.BODY_TYPE)),
                        TrackingKey.MODEL_VARIANT.snowplowKey to trackingToList(trackingItem.get(TrackingKey.MODEL_VARIANT)),
                        TrackingKey.FUEL_TYPE.snowplowKey to trackingToList(trackingItem.get(TrackingKey.FUEL_TYPE)),

                        TrackingKey.MIN_ENGINE_SIZE.snowplowKey to trackingItem.get(TrackingKey.MIN_ENGINE_SIZE).toDouble(),
                        TrackingKey.MAX_ENGINE_SIZE.snowplowKey to trackingItem.get(TrackingKey.MAX_ENGINE_SIZE).toDouble(),
                        TrackingKey.FUEL_CONSUMPTION.snowplowKey to trackingItem.get(TrackingKey.FUEL_CONSUMPTION),

                        TrackingKey.ACCELERATION.snowplowKey to trackingToList(trackingItem.get(TrackingKey.ACCELERATION)),

                        TrackingKey.GEARBOX.snowplowKey to trackingToList(trackingItem.get(TrackingKey.GEARBOX)),
                        TrackingKey.DRIVETRAIN.snowplowKey to trackingToList(trackingItem.get(TrackingKey.DRIVETRAIN)),
                        TrackingKey.NUMBER_OF_DOORS.snowplowKey to trackingToNumbersList(trackingItem.get(TrackingKey.NUMBER_OF_DOORS)),
                        TrackingKey.NUMBER_OF_SEATS.snowplowKey to trackingToNumbersList(trackingItem.get(TrackingKey.NUMBER_OF_SEATS)),

                        TrackingKey.CO2_EMISSIONS.snowplowKey to trackingItem.get(TrackingKey.CO2_EMISSIONS),
                        TrackingKey.MIN_SEATS.snowplowKey to trackingItem.get(TrackingKey.MIN_SEATS).toInt(),
                        TrackingKey.MAX_SEATS.snowplowKey to trackingItem.get(TrackingKey.MAX_SEATS).toInt(),
                        TrackingKey.INSURANCE_GROUP.snowplowKey to trackingItem.get(TrackingKey.INSURANCE_GROUP),
                        TrackingKey.ANNUAL_TAX.snowplowKey to trackingItem.get(TrackingKey.ANNUAL_TAX),
                        TrackingKey.COLOUR.snowplowKey to trackingToList(trackingItem.get(TrackingKey.COLOUR)),
                        TrackingKey.NI_ONLY.snowplowKey to trackingItem.get(TrackingKey.NI_ONLY).toBoolean(),
                        TrackingKey.NEW_CAR_DEALS.snowplowKey to trackingItem.get(TrackingKey.NEW_CAR_DEALS).toBoolean(),
                        TrackingKey.CAB_TYPE.snowplowKey to trackingToList(trackingItem.get(TrackingKey.CAB_TYPE)),
                        TrackingKey.WHEELBASE.snowplowKey to trackingToList(trackingItem.get(TrackingKey.WHEELBASE)),
                        TrackingKey.MANUFACTURER_APPROVED.snowplowKey to trackingItem.get(TrackingKey.MANUFACTURER_APPROVED).toBoolean(),
                        TrackingKey.BATTERY_RANGE.snowplowKey to trackingItem.get(TrackingKey.BATTERY_RANGE),
                        TrackingKey.BATTERY_CHARGE_TIME.snowplowKey to trackingItem.get(TrackingKey.BATTERY_CHARGE_TIME),
                        TrackingKey.BATTERY_QUICK_CHARGE_TIME.snowplowKey to trackingItem.get(TrackingKey.BATTERY_QUICK_CHARGE_TIME),
                        TrackingKey.ENGINE_POWER_FROM.snowplowKey to trackingItem.get(TrackingKey.ENGINE_POWER_FROM).toInt(),
                        TrackingKey.ENGINE_POWER_TO.snowplowKey to trackingItem.get(TrackingKey.ENGINE_POWER_TO).toInt(),
                        TrackingKey.BOOT_SPACE_VALUES.snowplowKey to trackingToList(trackingItem.get(TrackingKey.BOOT_SPACE_VALUES)),
                        TrackingKey.VAT_STATUS.snowplowKey to trackingItem.get(TrackingKey.VAT_STATUS)

                        ).filterValues { it != null }))
            } else {
                emptyList()
            }
        }
    },

    /**
     * Mirrors SEARCH_FILTER_CONTEXT field for field, reading the PREV_ keys instead.
     */
    PREVIOUS_SEARCH_FILTER_CONTEXT("iglu:uk.co.zalbezo/search_filters/jsonschema/2-0-3") {
        override fun createContexts(trackingItem: TrackingItem): List<SelfDescribingJson> {
            // Gated on PREV_ID and labelled "previousSearch". Because it shares a schema with the
            // current-search context, one event can carry both, told apart by this label.
            return if (trackingItem.get(TrackingKey.PREV_ID) != null) {
                listOf(SelfDescribingJson(schemaName, mapOf(
                        TrackingKey.PREV_ID.snowplowKey to "previousSearch",

                        TrackingKey.PREV_LOCATION_POSTCODE.snowplowKey to trackingItem.get(TrackingKey.PREV_LOCATION_POSTCODE),
                        TrackingKey.PREV_LATITUDE.snowplowKey to trackingItem.get(TrackingKey.PREV_LATITUDE).toDouble(),
                        TrackingKey.PREV_LONGITUDE.snowplowKey to trackingItem.get(TrackingKey.PREV_LONGITUDE).toDouble(),
                        TrackingKey.PREV_DISTANCE.snowplowKey to trackingItem.get(TrackingKey.PREV_DISTANCE).toInt(),

                        TrackingKey.PREV_USED_NEW.snowplowKey to
                                (if (trackingItem.get(TrackingKey.PREV_USED_NEW) != null) listOf(trackingItem.get(TrackingKey.PREV_USED_NEW)) else null),
                        TrackingKey.PREV_MAKE.snowplowKey to
                                (if (trackingItem.get(TrackingKey.PREV_MAKE) != null) listOf(trackingItem.get(TrackingKey.PREV_MAKE)) else null),
                        TrackingKey.PREV_MODEL.snowplowKey to
                                (if (trackingItem.get(TrackingKey.PREV_MODEL) != null) listOf(trackingItem.get(TrackingKey.PREV_MODEL)) else null),

                        TrackingKey.PREV_MIN_YEAR.snowplowKey to trackingItem.get(TrackingKey.PREV_MIN_YEAR),
                        TrackingKey.PREV_MAX_YEAR.snowplowKey to trackingItem.get(TrackingKey.PREV_MAX_YEAR),

                        TrackingKey.PREV_MIN_MILEAGE.snowplowKey to trackingItem.get(TrackingKey.PREV_MIN_MILEAGE).toInt(),
                        TrackingKey.PREV_MAX_MILEAGE.snowplowKey to trackingItem.get(TrackingKey.PREV_MAX_MILEAGE).toInt(),

                        TrackingKey.PREV_KEYWORDS.snowplowKey to trackingItem.get(TrackingKey.PREV_KEYWORDS),

                        TrackingKey.PREV_MIN_PRICE.snowplowKey to trackingItem.get(TrackingKey.PREV_MIN_PRICE).toInt(),
                        TrackingKey.PREV_MAX_PRICE.snowplowKey to trackingItem.get(TrackingKey.PREV_MAX_PRICE).toInt(),

                        TrackingKey.PREV_MIN_MONTHLY_PRICE.snowplowKey to trackingItem.get(TrackingKey.PREV_MIN_MONTHLY_PRICE).toInt(),
                        TrackingKey.PREV_MAX_MONTHLY_PRICE.snowplowKey to trackingItem.get(TrackingKey.PREV_MAX_MONTHLY_PRICE).toInt(),
                        TrackingKey.PREV_DEPOSIT.snowplowKey to trackingItem.get(TrackingKey.PREV_DEPOSIT).toInt(),
                        TrackingKey.PREV_TERM.snowplowKey to trackingItem.get(TrackingKey.PREV_TERM).toInt(),
                        TrackingKey.PREV_YEARLY_MILEAGE.snowplowKey to trackingItem.get(TrackingKey.PREV_YEARLY_MILEAGE).toInt(),

                        TrackingKey.PREV_SELLER_TYPE_SNOWPLOW.snowplowKey to trackingToList(trackingItem.get(TrackingKey.PREV_SELLER_TYPE_SNOWPLOW)),
                        TrackingKey.PREV_BODY_TYPE.snowplowKey to trackingToList(trackingItem.get(TrackingKey.PREV_BODY_TYPE)),
                        TrackingKey.PREV_MODEL_VARIANT.snowplowKey to trackingToList(trackingItem.get(TrackingKey.PREV_MODEL_VARIANT)),
                        TrackingKey.PREV_FUEL_TYPE.snowplowKey to trackingToList(trackingItem.get(TrackingKey.PREV_FUEL_TYPE)),

                        TrackingKey.PREV_MIN_ENGINE_SIZE.snowplowKey to trackingItem.get(TrackingKey.PREV_MIN_ENGINE_SIZE).toDouble(),
                        TrackingKey.PREV_MAX_ENGINE_SIZE.snowplowKey to trackingItem.get(TrackingKey.PREV_MAX_ENGINE_SIZE).toDouble(),
                        TrackingKey.PREV_FUEL_CONSUMPTION.snowplowKey to trackingItem.get(TrackingKey.PREV_FUEL_CONSUMPTION),

                        TrackingKey.PREV_ACCELERATION.snowplowKey to trackingToList(trackingItem.get(TrackingKey.PREV_ACCELERATION)),

                        TrackingKey.PREV_GEARBOX.snowplowKey to trackingToList(trackingItem.get(TrackingKey.PREV_GEARBOX)),
                        TrackingKey.PREV_DRIVETRAIN.snowplowKey to trackingToList(trackingItem.get(TrackingKey.PREV_DRIVETRAIN)),
                        TrackingKey.PREV_NUMBER_OF_DOORS.snowplowKey to trackingToNumbersList(trackingItem.get(TrackingKey.PREV_NUMBER_OF_DOORS)),

                        TrackingKey.PREV_CO2_EMISSIONS.snowplowKey to trackingItem.get(TrackingKey.PREV_CO2_EMISSIONS),
                        TrackingKey.PREV_MIN_SEATS.snowplowKey to trackingItem.get(TrackingKey.PREV_MIN_SEATS).toInt(),
                        TrackingKey.PREV_MAX_SEATS.snowplowKey to trackingItem.get(TrackingKey.PREV_MAX_SEATS).toInt(),
                        TrackingKey.PREV_NUMBER_OF_SEATS.snowplowKey to trackingToNumbersList(trackingItem.get(TrackingKey.PREV_NUMBER_OF_SEATS)),
                        TrackingKey.PREV_INSURANCE_GROUP.snowplowKey to trackingItem.get(TrackingKey.PREV_INSURANCE_GROUP),
                        TrackingKey.PREV_ANNUAL_TAX.snowplowKey to trackingItem.get(TrackingKey.PREV_ANNUAL_TAX),
                        TrackingKey.PREV_COLOUR.snowplowKey to trackingToList(trackingItem.get(TrackingKey.PREV_COLOUR)),
                        TrackingKey.PREV_NI_ONLY.snowplowKey to trackingItem.get(TrackingKey.PREV_NI_ONLY).toBoolean(),
                        TrackingKey.PREV_NEW_CAR_DEALS.snowplowKey to trackingItem.get(TrackingKey.PREV_NEW_CAR_DEALS).toBoolean(),
                        TrackingKey.PREV_CAB_TYPE.snowplowKey to trackingToList(trackingItem.get(TrackingKey.PREV_CAB_TYPE)),
                        TrackingKey.PREV_WHEELBASE.snowplowKey to trackingToList(trackingItem.get(TrackingKey.PREV_WHEELBASE)),
                        TrackingKey.PREV_MANUFACTURER_APPROVED.snowplowKey to trackingItem.get(TrackingKey.PREV_MANUFACTURER_APPROVED).toBoolean(),
                        TrackingKey.PREV_BATTERY_RANGE.snowplowKey to trackingItem.get(TrackingKey.PREV_BATTERY_RANGE),
                        TrackingKey.PREV_BATTERY_CHARGE_TIME.snowplowKey to trackingItem.get(TrackingKey.PREV_BATTERY_CHARGE_TIME),
                        TrackingKey.PREV_BATTERY_QUICK_CHARGE_TIME.snowplowKey to trackingItem.get(TrackingKey.PREV_BATTERY_QUICK_CHARGE_TIME),
                        TrackingKey.PREV_ENGINE_POWER_FROM.snowplowKey to trackingItem.get(TrackingKey.PREV_ENGINE_POWER_FROM).toInt(),
                        TrackingKey.PREV_ENGINE_POWER_TO.snowplowKey to trackingItem.get(TrackingKey.PREV_ENGINE_POWER_TO).toInt(),
                        TrackingKey.PREV_BOOT_SPACE_VALUES.snowplowKey to trackingToList(trackingItem.get(TrackingKey.PREV_BOOT_SPACE_VALUES)),
                        TrackingKey.PREV_VAT_STATUS.snowplowKey to trackingItem.get(TrackingKey.PREV_VAT_STATUS)
                        ).filterValues { it != null }))
            } else {
                emptyList()
            }
        }
    },

    /**
     * Gated on the advert id like ADVERT_CONTEXT, but adds standardised vehicle data.
     */
    VDS_VEHICLE_INFO_CONTEXT("iglu:uk.co.zalbezo/vds_vehicle_info/jsonschema/1-0-1") {
        override fun createContexts(trackingItem: TrackingItem): List<SelfDescribingJson> {
            return if (trackingItem.get(TrackingKey.AD_ID) != null) {
                // Nulls are dropped first, and an empty map then becomes null so no context is
                // emitted; an advert with no vehicle data sends nothing. The crossover flag goes
                // through toBoolean and the engine size in cc through toInt.
                mapOf(
                        TrackingKey.GENERATION_ID.snowplowKey to trackingItem.get(TrackingKey.GENERATION_ID),
                        TrackingKey.DERIVATIVE_ID.snowplowKey to trackingItem.get(TrackingKey.DERIVATIVE_ID),
                        TrackingKey.STANDARD_MAKE.snowplowKey to trackingItem.get(TrackingKey.STANDARD_MAKE),
                        TrackingKey.STANDARD_MODEL.snowplowKey to trackingItem.get(TrackingKey.STANDARD_MODEL),
                        TrackingKey.STANDARD_BODY_TYPE.snowplowKey to trackingItem.get(TrackingKey.STANDARD_BODY_TYPE),
                        TrackingKey.FUEL_TYPE.snowplowKey to trackingItem.get(TrackingKey.FUEL_TYPE),
                        TrackingKey.STANDARD_IS_CROSSOVER.snowplowKey to trackingItem.get(TrackingKey.STANDARD_IS_CROSSOVER).toBoolean(),
                        TrackingKey.COLOUR.snowplowKey to trackingItem.get(TrackingKey.COLOUR),
                        TrackingKey.TRANSMISSION.snowplowKey to trackingItem.get(TrackingKey.TRANSMISSION),
                        TrackingKey.STANDARD_DRIVETRAIN.snowplowKey to trackingItem.get(TrackingKey.STANDARD_DRIVETRAIN),
                        TrackingKey.STANDARD_ENGINE_SIZE_CC.snowplowKey to trackingItem.get(TrackingKey.STANDARD_ENGINE_SIZE_CC).toInt(),
                        TrackingKey.STANDARD_ENGINE_SIZE_LITRE.snowplowKey to trackingItem.get(TrackingKey.STANDARD_ENGINE_SIZE_LITRE),
                        TrackingKey.STANDARD_ENGINE_SIZE_UNIT.snowplowKey to trackingItem.get(TrackingKey.STANDARD_ENGINE_SIZE_UNIT),
                        TrackingKey.AXLE_CONFIG.snowplowKey to trackingItem.get(TrackingKey.AXLE_CONFIG),
                        TrackingKey.CAB_TYPE.snowplowKey to trackingItem.get(TrackingKey.CAB_TYPE),
                        TrackingKey.EMISSION_CLASS.snowplowKey to trackingItem.get(TrackingKey.EMISSION_CLASS),
                        TrackingKey.STANDARD_STYLE.snowplowKey to trackingItem.get(TrackingKey.STANDARD_STYLE),
                        TrackingKey.STANDARD_SUB_STYLE.snowplowKey to trackingItem.get(TrackingKey.STANDARD_SUB_STYLE),
                        TrackingKey.STANDARD_TRIM.snowplowKey to trackingItem.get(TrackingKey.STANDARD_TRIM),
                        TrackingKey.STANDARD_LAYOUT_BED.snowplowKey to trackingItem.get(TrackingKey.STANDARD_LAYOUT_BED),
                        TrackingKey.STANDARD_LAYOUT_END.snowplowKey to trackingItem.get(TrackingKey.STANDARD_LAYOUT_END),
                        TrackingKey.WHEELBASE_TYPE.snowplowKey to trackingItem.get(TrackingKey.WHEELBASE_TYPE)
                ).filterValues { it != null }
                        .ifEmpty { null }
                        ?.let { listOf(SelfDescribingJson(schemaName, it)) }
                        ?: emptyList()
            } else {
                emptyList()
            }
        }
    };
}

/**
 * Splits a comma-separated value and trims each part, so " Red , Blue" gives ["Red", "Blue"]. Null
 * stays null, so the field is dropped.
 */
private fun trackingToList(trackingValue: String?): List<String>? =
    trackingValue?.split(",")
        ?.map { it.trim() }

/**
 * Like trackingToList, but keeps only parts that parse as Int, so "2, 4, x" gives [2, 4]. If no
 * part parses, the result is an empty list, which is kept rather than filtered out.
 */
private fun trackingToNumbersList(trackingValue: String?): List<Int>? =
    trackingValue?.split(",")
        ?.mapNotNull { it.trim().toIntOrNull() }
