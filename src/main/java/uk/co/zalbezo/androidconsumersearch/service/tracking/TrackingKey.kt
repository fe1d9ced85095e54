/*
 * Catalogues tracked data fields as enum constants, each carrying a key for the event data map, a
 * Snowplow-specific name, a Firebase flag and a search-criterion flag. snowplowKey falls back to
 * key when it is not given, so TERRITORY sends to Snowplow as "territory" and both flags stay
 * false. Many constants share one Snowplow name: most PREV_ constants reuse their current-value
 * partner's snowplowKey and keep a distinct prev_-prefixed key. Key strings are plain data;
 * nothing here checks them for uniqueness, so constants differ reliably only as enum values.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking

/**
 * Defines event data that can be tracked.
 *
 * key              - the common/aggregated key value to store in the event data map
 * snowplowKey      - (optional) snowplow specific key value when sending to Snowplow
 * firebase         - (optional) indicator to send this event data to Firebase
 * isSearchCriterion- whether this is a search criterion
 */
enum class TrackingKey(
    val key: String,
    val snowplowKey: String = key,
    val firebase: Boolean = false,
    val isSearchCriterion: Boolean = false,
) {
    /**
     * Only key is given, so snowplowKey is also "territory" and firebase and isSearchCriterion are
     * false; every constant below that names only key takes the same defaults.
     */
    TERRITORY(key = "territory"),
    PLATFORM(key = "at_platform"),
    /**
     * Overrides only the Snowplow name: PAGE_NAME.key is "page_name" but PAGE_NAME.snowplowKey is
     * "name", the same Snowplow name PRESTIGE_NAME uses further down.
     */
    PAGE_NAME(key = "page_name", snowplowKey = "name"),
    PAGE_NAME_GRANULAR(key = "page_name_granular"),
    /**
     * First of the seven constants with firebase set; the others are MAKE, MODEL, CATEGORY,
     * ACTION, LABEL and ADVERT_ATTRIBUTES, and no PREV_ constant sets it.
     */
    CHANNEL(key = "channel", firebase = true),
    VEHICLE_CATEGORY(key = "vehicle_category", snowplowKey = "vehicle_category"),
    SECTION(key = "section"),
    LOGGED_IN_STATUS(key = "logged_in_status", snowplowKey = "logged_in"),
    /**
     * URS_ID, CUR_ID and PREV_ID all send to Snowplow as "id", as do AD_ID, DEVICE_ID and
     * VEHICLE_CHECK_ID; a lookup by snowplowKey alone cannot tell them apart, so only their key
     * strings separate them.
     */
    URS_ID(key = "urs_id", snowplowKey = "id"),
    CUR_ID(key = "cur_id", snowplowKey = "id"),
    PREV_ID(key = "prev_id", snowplowKey = "id"),
    /**
     * Current/previous pairs start here: the PREV_ twin copies the Snowplow name "postcode" and
     * the flags, and only the key gains a prev_ prefix, as in location_postcode versus
     * prev_location_postcode.
     */
    LOCATION_POSTCODE(
        key = "location_postcode",
        snowplowKey = "postcode",
        isSearchCriterion = true
    ),
    PREV_LOCATION_POSTCODE(
        key = "prev_location_postcode",
        snowplowKey = "postcode",
        isSearchCriterion = true
    ),
    /**
     * Sets neither a Snowplow override nor the search-criterion flag, unlike the postcode and
     * latitude/longitude entries around it.
     */
    LOCATION_KEY(key = "location_key"),
    /**
     * A search criterion with no Snowplow override, so its Snowplow name is the key
     * "location_lat_long"; FUEL_ECONOMY and MONTHLY_VEHICLE_PRICE follow the same pattern.
     */
    LOCATION_LAT_LONG(key = "location_lat_long", isSearchCriterion = true),
    LATITUDE(
        key = "latitude",
        snowplowKey = "latitude",
        isSearchCriterion = true
    ),
    PREV_LATITUDE(
        key = "prev_latitude",
        snowplowKey = "latitude",
        isSearchCriterion = true
    ),
    LONGITUDE(
        key = "longitude",
        snowplowKey = "longitude",
        isSearchCriterion = true
    ),
    PREV_LONGITUDE(
        key = "prev_longitude",
        snowplowKey = "longitude",
        isSearchCriterion = true
    ),
    /**
     * Not flagged as a search criterion, although it sits among the location and distance
     * criteria.
     */
    VEHICLES_FOUND(key = "vehicles_found"),
    /**
     * Stored as "distance" but sent to Snowplow as "search_radius"; ADVERT_DISTANCE later sends as
     * "distance", the string this constant uses as its key.
     */
    DISTANCE(
        key = "distance",
        snowplowKey = "search_radius",
        isSearchCriterion = true
    ),
    PREV_DISTANCE(
        key = "prev_distance",
        snowplowKey = "search_radius",
        isSearchCriterion = true
    ),
    /**
     * Not flagged as a search criterion despite its name; only the isSearchCriterion flag, never
     * the constant name, marks a criterion.
     */
    SEARCH_CRITERIA(key = "search_criteria"),
    MAKE(
        key = "make",
        snowplowKey = "make",
        firebase = true,
        isSearchCriterion = true
    ),
    PREV_MAKE(
        key = "prev_make",
        snowplowKey = "make",
        isSearchCriterion = true
    ),
    MODEL(
        key = "model",
        snowplowKey = "model",
        firebase = true,
        isSearchCriterion = true
    ),
    PREV_MODEL(
        key = "prev_model",
        snowplowKey = "model",
        isSearchCriterion = true
    ),
    /**
     * Key is "aggregated_trim", which does not follow the constant name; only the Snowplow side,
     * "model_variant", matches it.
     */
    MODEL_VARIANT(
        key = "aggregated_trim",
        snowplowKey = "model_variant",
        isSearchCriterion = true
    ),
    PREV_MODEL_VARIANT(
        key = "prev_aggregated_trim",
        snowplowKey = "model_variant",
        isSearchCriterion = true
    ),
    /**
     * Range filters come as MIN_/MAX_ pairs whose Snowplow names end in _from and _to, so
     * MIN_PRICE sends as "total_price_from" and MAX_PRICE as "total_price_to".
     */
    MIN_PRICE(
        key = "min_price",
        snowplowKey = "total_price_from",
        isSearchCriterion = true
    ),
    PREV_MIN_PRICE(
        key = "prev_min_price",
        snowplowKey = "total_price_from",
        isSearchCriterion = true
    ),
    MAX_PRICE(
        key = "max_price",
        snowplowKey = "total_price_to",
        isSearchCriterion = true
    ),
    PREV_MAX_PRICE(
        key = "prev_max_price",
        snowplowKey = "total_price_to",
        isSearchCriterion = true
    ),
    FUEL_TYPE(key = "fuel_type", snowplowKey = "fuel_type", isSearchCriterion = true),
    PREV_FUEL_TYPE(
        key = "prev_fuel_type",
        snowplowKey = "fuel_type",
        isSearchCriterion = true
    ),
    /**
     * Has a Snowplow name but is not a search criterion, and neither is its PREV_ twin.
     */
    FUEL_CONSUMPTION(key = "fuel_consumption", snowplowKey = "fuel_consumption"),
    PREV_FUEL_CONSUMPTION(
        key = "prev_fuel_consumption",
        snowplowKey = "fuel_consumption"
    ),
    MIN_YEAR(
        key = "min_year",
        snowplowKey = "manufactured_year_from",
        isSearchCriterion = true
    ),
    PREV_MIN_YEAR(
        key = "prev_min_year",
        snowplowKey = "manufactured_year_from",
        isSearchCriterion = true
    ),
    MAX_YEAR(
        key = "max_year",
        snowplowKey = "manufactured_year_to",
        isSearchCriterion = true
    ),
    PREV_MAX_YEAR(
        key = "prev_max_year",
        snowplowKey = "manufactured_year_to",
        isSearchCriterion = true
    ),
    MIN_MILEAGE(
        key = "min_mileage",
        snowplowKey = "mileage_from",
        isSearchCriterion = true
    ),
    PREV_MIN_MILEAGE(
        key = "prev_min_mileage",
        snowplowKey = "mileage_from",
        isSearchCriterion = true,
    ),
    MAX_MILEAGE(
        key = "max_mileage",
        snowplowKey = "mileage_to",
        isSearchCriterion = true
    ),
    PREV_MAX_MILEAGE(
        key = "prev_max_mileage",
        snowplowKey = "mileage_to",
        isSearchCriterion = true
    ),
    BODY_TYPE(
        key = "body_type",
        snowplowKey = "body_type",
        isSearchCriterion = true
    ),
    PREV_BODY_TYPE(
        key = "prev_body_type",
        snowplowKey = "body_type",
        isSearchCriterion = true
    ),
    NUMBER_OF_DOORS(
        key = "no_of_doors",
        snowplowKey = "no_of_doors",
        isSearchCriterion = true,
    ),
    PREV_NUMBER_OF_DOORS(
        key = "prev_no_of_doors",
        snowplowKey = "no_of_doors",
        isSearchCriterion = true
    ),
    COLOUR(
        key = "colour",
        snowplowKey = "colour",
        isSearchCriterion = true
    ),
    PREV_COLOUR(
        key = "prev_colour",
        snowplowKey = "colour",
        isSearchCriterion = true
    ),
    GEARBOX(
        key = "gearbox",
        snowplowKey = "gearbox",
        isSearchCriterion = true
    ),
    PREV_GEARBOX(
        key = "prev_gearbox",
        snowplowKey = "gearbox",
        isSearchCriterion = true
    ),
    DRIVETRAIN(
        key = "drivetrain",
        snowplowKey = "drivetrain",
        isSearchCriterion = true
    ),
    PREV_DRIVETRAIN(
        key = "prev_drivetrain",
        snowplowKey = "drivetrain",
        isSearchCriterion = true
    ),
    CO2_EMISSIONS(
        key = "co2_emissions",
        snowplowKey = "co2_emissions",
        isSearchCriterion = true
    ),
    PREV_CO2_EMISSIONS(
        key = "prev_co2_emissions",
        snowplowKey = "co2_emissions",
        isSearchCriterion = true
    ),
    ANNUAL_TAX(
        key = "annual_tax",
        snowplowKey = "annual_tax",
        isSearchCriterion = true
    ),
    PREV_ANNUAL_TAX(
        key = "prev_annual_tax",
        snowplowKey = "annual_tax",
        isSearchCriterion = true
    ),
    INSURANCE_GROUP(
        key = "insurance_group",
        snowplowKey = "insurance_group",
        isSearchCriterion = true,
    ),
    /**
     * From here on most PREV_ twins leave isSearchCriterion false even where the current-value
     * constant sets it: INSURANCE_GROUP is true, PREV_INSURANCE_GROUP false. The battery and
     * engine-power PREV_ entries further down set it again.
     */
    PREV_INSURANCE_GROUP(
        key = "prev_insurance_group",
        snowplowKey = "insurance_group",
    ),
    FUEL_ECONOMY(key = "fuel_economy", isSearchCriterion = true),
    MIN_SEATS(
        key = "min_seats",
        snowplowKey = "seats_from",
        isSearchCriterion = true
    ),
    PREV_MIN_SEATS(key = "prev_min_seats", snowplowKey = "seats_from"),
    MAX_SEATS(
        key = "max_seats",
        snowplowKey = "seats_to",
        isSearchCriterion = true
    ),
    PREV_MAX_SEATS(key = "prev_max_seats", snowplowKey = "seats_to"),
    NUMBER_OF_SEATS(
        key = "no_of_seats",
        snowplowKey = "no_of_seats",
        isSearchCriterion = true
    ),
    PREV_NUMBER_OF_SEATS(key = "prev_no_of_seats", snowplowKey = "no_of_seats"),
    ACCELERATION(
        key = "acceleration",
        snowplowKey = "acceleration_range_values",
        isSearchCriterion = true
    ),
    PREV_ACCELERATION(key = "prev_acceleration", snowplowKey = "acceleration_range_values"),
    NI_ONLY(
        key = "ni_only",
        snowplowKey = "only_show_northern_ireland_adverts",
        isSearchCriterion = true,
    ),
    PREV_NI_ONLY(
        key = "prev_ni_only",
        snowplowKey = "only_show_northern_ireland_adverts"
    ),
    /**
     * Sent to Snowplow as "advertiser_type"; the string "seller_type", which is this constant's
     * key, is the Snowplow name of SELLER_TYPE_SNOWPLOW and its PREV_ twin instead.
     */
    SELLER_TYPE(key = "seller_type", snowplowKey = "advertiser_type", isSearchCriterion = true),

    /**
     * Key "seller_type_snowplow" keeps it apart from SELLER_TYPE in the event map, while its
     * Snowplow name is the string SELLER_TYPE uses as key; neither it nor its twin is a search
     * criterion.
     */
    SELLER_TYPE_SNOWPLOW(key = "seller_type_snowplow", snowplowKey = "seller_type"),
    PREV_SELLER_TYPE_SNOWPLOW(key = "prev_seller_type_snowplow", snowplowKey = "seller_type"),
    /**
     * USED_NEW, PREV_USED_NEW and ADVERT_CONDITION all send to Snowplow as "condition".
     */
    USED_NEW(
        key = "used_new",
        snowplowKey = "condition",
        isSearchCriterion = true,
    ),
    PREV_USED_NEW(key = "prev_used_new", snowplowKey = "condition"),
    KEYWORDS(key = "keywords", snowplowKey = "keywords", isSearchCriterion = true),
    PREV_KEYWORDS(key = "prev_keywords", snowplowKey = "keywords"),
    WHEELBASE(
        key = "wheelbase",
        snowplowKey = "wheelbase",
        isSearchCriterion = true
    ),
    PREV_WHEELBASE(key = "prev_wheelbase", snowplowKey = "wheelbase"),
    CAB_TYPE(
        key = "cab_type",
        snowplowKey = "cab_type",
        isSearchCriterion = true
    ),
    PREV_CAB_TYPE(key = "prev_cab_type", snowplowKey = "cab_type"),
    /**
     * Sort, page and advert detail entries follow with no search-criterion flag; most take the
     * default, so their Snowplow name equals their key.
     */
    SORT_ORDER(key = "sort_order"),
    PAGE_NUMBER(key = "page_number"),
    VEHICLE_PRICE(key = "vehicle_price"),
    PRICE(key = "price"),
    /**
     * Sends as "year", whereas the MIN_YEAR/MAX_YEAR range uses manufactured_year_from and
     * manufactured_year_to.
     */
    VEHICLE_YEAR(key = "vehicle_year", snowplowKey = "year"),
    NUMBER_OF_PHOTOS(key = "number_of_photos"),
    DEALER_PRODUCTS(key = "dealer_products"),
    DEALER_ID(key = "dealer_id", snowplowKey = "advertiser_id"),
    AD_ID(key = "ad_id", snowplowKey = "id"),
    BIKE_TYPE(key = "bike_type"),
    /**
     * BIKE_TYPE has no override, so its Snowplow name defaults to "bike_type", the same string
     * PREV_BIKE_TYPE sets explicitly.
     */
    PREV_BIKE_TYPE(key = "prev_bike_type", snowplowKey = "bike_type"),
    MIN_ENGINE_SIZE(
        key = "min_engine_size",
        snowplowKey = "engine_size_from",
        isSearchCriterion = true
    ),
    PREV_MIN_ENGINE_SIZE(key = "prev_min_engine_size", snowplowKey = "engine_size_from"),
    MAX_ENGINE_SIZE(
        key = "max_engine_size",
        snowplowKey = "engine_size_to",
        isSearchCriterion = true
    ),
    PREV_MAX_ENGINE_SIZE(key = "prev_max_engine_size", snowplowKey = "engine_size_to"),
    INSURANCE_CATEGORY(key = "insurance_category"),
    NUMBER_OF_ITEMS(key = "number_of_items"),

    REMINDERS_SET (key = "reminders_set"),
    NUMBER_OF_RESULTS_SEEN (key = "number_of_results_seen"),
    VEHICLE_TYPE (key = "vehicle_type"),

    SEARCH_CATEGORY(key = "search_category"),

    /**
     * CATEGORY, ACTION and LABEL all set firebase; ADVERT_CATEGORY later sends "category" to
     * Snowplow but leaves firebase false.
     */
    CATEGORY (key = "category", firebase = true),
    ACTION (key = "action", firebase = true),
    LABEL (key = "label", firebase = true),
    LINK_POSITION(key = "link_position"),
    SESSION_ID (key = "session_id"),
    DEVICE_ID (key = "device_id", snowplowKey = "id"),
    GOOGLE_PLAY_ADVERTISING_ID(key = "google_adid"),
    DEALER_REVIEWS_AVG_RATING (key = "dealer_rating_avg_val"),
    DEALER_REVIEWS_TOTAL_REVIEWS (key = "dealer_rating_vol"),
    GREAT_VALUE (key = "great_value"),
    ADVERT_ATTRIBUTES (key = "advert_attributes", firebase = true),
    DERIVATIVE_NAME (key = "derivative_name"),
    /**
     * Monthly-price filters follow the price-range pattern with _from/_to Snowplow names, but
     * their PREV_ twins leave isSearchCriterion false.
     */
    MIN_MONTHLY_PRICE (key = "min_monthly_price", snowplowKey = "monthly_price_from", isSearchCriterion = true),
    PREV_MIN_MONTHLY_PRICE(
        key = "prev_min_monthly_price",
        snowplowKey = "monthly_price_from",
    ),
    MAX_MONTHLY_PRICE (key = "max_monthly_price", snowplowKey = "monthly_price_to", isSearchCriterion = true),
    PREV_MAX_MONTHLY_PRICE(
        key = "prev_max_monthly_price",
        snowplowKey = "monthly_price_to",
    ),
    NEW_CAR_DEALS(key = "new_car_deals", snowplowKey = "only_show_new_car_deals", isSearchCriterion = true),
    PREV_NEW_CAR_DEALS(
        key = "prev_new_car_deals",
        snowplowKey = "only_show_new_car_deals",
    ),
    DEPOSIT(key = "deposit", snowplowKey = "deposit", isSearchCriterion = true),
    PREV_DEPOSIT(key = "prev_deposit", snowplowKey = "deposit"),
    TERM(key = "term", snowplowKey = "term", isSearchCriterion = true),
    PREV_TERM(key = "prev_term", snowplowKey = "term"),
    YEARLY_MILEAGE(key = "yearly_mileage", snowplowKey = "annual_mileage", isSearchCriterion = true),
    PREV_YEARLY_MILEAGE(key = "prev_yearly_mileage", snowplowKey = "annual_mileage"),
    MONTHLY_VEHICLE_PRICE(
        key = "monthly_vehicle_price",
        isSearchCriterion = true
    ),
    FINANCE_VIEW_SELECTED (key = "finance_view_selected"),
    EXPERIMENT_VARIANT (key = "experiment_variant"),
    IS_WRITEOFF(key = "is_writeoff", snowplowKey = "is_writeoff"),
    VEHICLE_CHECK_ID(key = "vehicle_check_id", snowplowKey = "id"),
    /**
     * Stored under "vehicle_check_status" but sent to Snowplow as "all_clear".
     */
    VEHICLE_CHECK_STATUS(key = "vehicle_check_status", snowplowKey = "all_clear"),

    URL(key = "url"),
    SNOWPLOW_IMPLEMENTED(key = "snowplow_implemented"),
    SEARCH_EVENT(key = "search_event"),
    /**
     * Grid dimensions send to Snowplow under the short names "col" and "row".
     */
    NUM_COLUMNS(key = "num_columns", snowplowKey = "col"),
    NUM_ROWS(key = "num_rows", snowplowKey = "row"),
    /**
     * Advert attributes take an ad_ or advert_ key prefix in the event map and drop it for
     * Snowplow, so ad_num_images sends as "num_images" and advert_distance as "distance".
     */
    ADVERT_CATEGORY(key = "ad_category", snowplowKey = "category"),
    ADVERT_SUB_CATEGORY(key = "ad_sub_category", snowplowKey = "sub_category"),
    ADVERT_CONDITION(key = "ad_condition", snowplowKey = "condition"),
    ADVERT_NUM_IMAGES(key = "ad_num_images", snowplowKey = "num_images",),
    ADVERT_HAS_FINANCE(key = "ad_has_finance", snowplowKey = "has_finance"),
    ADVERT_PRICE_INDICATOR(key = "ad_price_indicator", snowplowKey = "price_indicator"),
    ADVERT_IS_MANUFACTURED_APPROVED(key = "ad_is_manufactured_approved", snowplowKey = "is_manufactured_approved"),
    ADVERT_IS_FRANCHISE_APPROVED(key = "ad_is_franchise_approved", snowplowKey = "is_franchise_approved"),
    ADVERT_DISTANCE(key = "advert_distance", snowplowKey = "distance"),
    INSTALL_REFERRER(key = "android_install_referrer"),

    FPA_PRODUCTS(key = "fpa_products"),

    RAW_CONTEXTS(key = "raw_contexts"),

    /**
     * Like NI_ONLY and NEW_CAR_DEALS, its Snowplow name uses an only_show_ prefix; its PREV_ twin
     * is not a search criterion.
     */
    MANUFACTURER_APPROVED(
        key = "manufacturer_approved",
        snowplowKey = "only_show_manufacturer_approved",
        isSearchCriterion = true,
    ),
    PREV_MANUFACTURER_APPROVED(
        key = "prev_manufacturer_approved",
        snowplowKey = "only_show_manufacturer_approved",
    ),

    /**
     * Battery and engine-power PREV_ twins keep isSearchCriterion true, unlike most PREV_ entries
     * after INSURANCE_GROUP.
     */
    BATTERY_RANGE(
        key = "battery_range",
        snowplowKey = "battery_range",
        isSearchCriterion = true,
    ),
    PREV_BATTERY_RANGE(
        key = "prev_battery_range",
        snowplowKey = "battery_range",
        isSearchCriterion = true
    ),

    BATTERY_CHARGE_TIME(
        key = "battery_charge_time",
        snowplowKey = "battery_charge_time",
        isSearchCriterion = true
    ),
    PREV_BATTERY_CHARGE_TIME(
        key = "prev_battery_charge_time",
        snowplowKey = "battery_charge_time",
        isSearchCriterion = true
    ),

    BATTERY_QUICK_CHARGE_TIME(
        key = "battery_quick_charge_time",
        snowplowKey = "battery_quick_charge_time",
        isSearchCriterion = true,
    ),
    PREV_BATTERY_QUICK_CHARGE_TIME(
        key = "prev_battery_quick_charge_time",
        snowplowKey = "battery_quick_charge_time",
        isSearchCriterion = true
    ),

    ENGINE_POWER_FROM(
        key = "engine_power_from",
        snowplowKey = "engine_power_from",
        isSearchCriterion = true
    ),
    PREV_ENGINE_POWER_FROM(
        key = "prev_engine_power_from",
        snowplowKey = "engine_power_from",
        isSearchCriterion = true
    ),
    ENGINE_POWER_TO(
        key = "engine_power_to",
        snowplowKey = "engine_power_to",
        isSearchCriterion = true
    ),
    PREV_ENGINE_POWER_TO(
        key = "prev_engine_power_to",
        snowplowKey = "engine_power_to",
        isSearchCriterion = true
    ),

    /**
     * From here down to BOOT_SPACE_VALUES, each snowplowKey is spelled exactly as its key, so the
     * explicit argument gives the same result as the default; none is a search criterion.
     */
    GENERATION_ID(key = "generation_id", snowplowKey = "generation_id"),
    DERIVATIVE_ID(key = "derivative_id", snowplowKey = "derivative_id"),
    STANDARD_MAKE(key = "standard_make", snowplowKey = "standard_make"),
    STANDARD_MODEL(key = "standard_model", snowplowKey = "standard_model"),
    STANDARD_BODY_TYPE(key = "standard_body_type", snowplowKey = "standard_body_type"),
    STANDARD_IS_CROSSOVER(key = "standard_is_crossover", snowplowKey = "standard_is_crossover"),
    TRANSMISSION(key = "transmission", snowplowKey = "transmission"),
    STANDARD_DRIVETRAIN(key = "standard_drivetrain", snowplowKey = "standard_drivetrain"),
    STANDARD_ENGINE_SIZE_CC(key = "standard_engine_size_cc", snowplowKey = "standard_engine_size_cc"),
    STANDARD_ENGINE_SIZE_LITRE(key = "standard_engine_size_litre", snowplowKey = "standard_engine_size_litre"),
    STANDARD_ENGINE_SIZE_UNIT(key = "standard_engine_size_unit", snowplowKey = "standard_engine_size_unit"),
    AXLE_CONFIG(key = "axle_config", snowplowKey = "axle_config"),
    EMISSION_CLASS(key = "emission_class", snowplowKey = "emission_class"),
    STANDARD_STYLE(key = "standard_style", snowplowKey = "standard_style"),
    STANDARD_SUB_STYLE(key = "standard_sub_style", snowplowKey = "standard_sub_style"),
    STANDARD_TRIM(key = "standard_trim", snowplowKey = "standard_trim"),
    STANDARD_LAYOUT_BED(key = "standard_layout_bed", snowplowKey = "standard_layout_bed"),
    STANDARD_LAYOUT_END(key = "standard_layout_end", snowplowKey = "standard_layout_end"),
    WHEELBASE_TYPE(key = "wheelbase_type", snowplowKey = "wheelbase_type"),
    BOOT_SPACE_VALUES(key = "boot_space_values", snowplowKey = "boot_space_values"),
    PREV_BOOT_SPACE_VALUES(key = "prev_boot_size_values", snowplowKey = "boot_size_values"),
    PRESTIGE_NAME(key = "prestige_key", snowplowKey = "name"),

    /**
     * SEARCH_ID and SEARCH_VERSION_ID spell the Snowplow name as the key; POSITION and
     * LISTING_TYPE reach the same result through the default.
     */
    SEARCH_ID(key = "search_id", snowplowKey = "search_id"),
    POSITION(key = "position"),
    LISTING_TYPE(key = "listing_type"),
    SEARCH_VERSION_ID(key = "search_version_id", snowplowKey = "search_version_id"),
    COMPONENT_NAME(key = "component_name", snowplowKey = "component_name"),

    DARK_MODE_ACTIVATED(key = "dark_mode_activated", snowplowKey = "dark_mode_activated"),
    THEME_SETTING(key = "theme_setting", snowplowKey = "theme_setting"),

    /**
     * Neither VAT_STATUS nor its PREV_ twin is flagged as a search criterion.
     */
    VAT_STATUS(
        key = "vat_status",
        snowplowKey = "vat_status",
    ),
    PREV_VAT_STATUS(
        key = "prev_vat_status",
        snowplowKey = "vat_status",
    ),

    /**
     * Its key string equals URL's "url"; the two constants differ only as enum values, so anything
     * keyed by the key string sees one entry for both.
     */
    DEEPLINK_URL(key = "url", snowplowKey = "url"),
    /**
     * Key "was_handled" carries no deeplink prefix, and the Snowplow name is the same string.
     */
    DEEPLINK_WAS_HANDLED(key = "was_handled", snowplowKey = "was_handled"),
}
