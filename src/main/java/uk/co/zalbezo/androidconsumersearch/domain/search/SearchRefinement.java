/*
 * Defines every search refinement as an enum constant carrying its query name, the kind of form
 * control it uses, display labels, an optional input hint and an optional info link. A static
 * block indexes the constants by name and groups them by single or multi select form type, and the
 * static getters hand out those groups as fresh sets. Instance methods derive what a constant
 * shows or sends for a given channel: its label, its input hint and the facet name it is grouped
 * under. Only fields marked with Expose take part in Gson serialisation when Gson is set to skip
 * unmarked fields.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search;

import com.google.gson.annotations.Expose;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels.BootSpaceInfoLink;
import uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels.SearchInfoLink;
import uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels.VatStatusInfoLink;

public enum SearchRefinement {

    /**
     * Constants built with just a name have no form type and reuse the name as their label, so the
     * static block puts them in neither select set and isAFacet is false for them, except for SORT
     * and DEALER_ID.
     */
    LAT_LONG("lat_long"),
    PAGE_NUM("page"),
    FACET("facet"),
    SORT("sort"),
    DEALER_ID("retailer_id"),
    SEARCH_TARGET("advertising_location", SearchFormType.MULTI_SELECT, ""),
    RETAILER_TYPE("retailer_type"),
    PRICING("pricing", SearchFormType.PRICING, "Pricing"),
    MAKE("make", SearchFormType.SINGLE_SELECT, "Make"),
    MODEL("model", SearchFormType.SINGLE_SELECT, "Model"),
    DRIVETRAIN("drivetrain", SearchFormType.MULTI_SELECT, "Drivetrain"),
    COLOUR("colour", SearchFormType.MULTI_SELECT, "Colour"),
    TRIM("aggregated_trim", SearchFormType.SINGLE_SELECT, "Model Variant"),
    DIGITAL_RETAILING("digital_retailing", SearchFormType.CHECK, "Reserve with Auto Trader"),
    NI_ONLY("postal_region", SearchFormType.CHECK, "Northern Ireland only"),
    NEW_CAR_HAS_DEAL("with_manufacturer_rrp_saving", SearchFormType.CHECK, "Only show new car deals"),
    INSURANCEGROUP("max_insurance_group", SearchFormType.SINGLE_SELECT, "Insurance group"),
    ZERO_TO_60("acceleration_values", SearchFormType.MULTI_SELECT, "Acceleration"),
    /**
     * The fourth argument is the channel-specific label that getLabel returns for seats on
     * channels other than cars and vans.
     */
    MINIMUM_SEATS("min_seats", SearchFormType.SINGLE_SELECT, "Min seats", "Min belted seats"),
    MAXIMUM_SEATS("max_seats", SearchFormType.SINGLE_SELECT, "Max seats", "Max belted seats"),
    SEATS("seats_values", SearchFormType.MULTI_SELECT, "Seat"),
    FUEL_CONSUMPTION("fuel_consumption_values", SearchFormType.SINGLE_SELECT, "Fuel consumption"),
    TRANSMISSION("transmission", SearchFormType.SINGLE_SELECT, "Gearbox"),
    SELLER_TYPE("seller_type", SearchFormType.SINGLE_SELECT, "Seller type"),
    FUEL_TYPE("fuel_type", SearchFormType.MULTI_SELECT, "Fuel type"),
    CC_FROM("min_engine_size_cc", SearchFormType.SINGLE_SELECT, "Min CC"),
    CC_TO("max_engine_size_cc", SearchFormType.SINGLE_SELECT, "Max CC"),
    PRICE_FROM("min_price", SearchFormType.SINGLE_SELECT, "Min price"),
    PRICE_TO("max_price", SearchFormType.SINGLE_SELECT, "Max price"),
    SUPPLIED_PRICE_FROM("min_supplied_price", SearchFormType.SINGLE_SELECT, "Min price"),
    SUPPLIED_PRICE_TO("max_supplied_price", SearchFormType.SINGLE_SELECT, "Max price"),
    MINIMUM_BADGE_ENGINE_SIZE("min_engine_size", SearchFormType.SINGLE_SELECT, "Min engine size"),
    MAXIMUM_BADGE_ENGINE_SIZE("max_engine_size", SearchFormType.SINGLE_SELECT, "Max engine size"),
    YEAR_FROM("min_year_manufactured", SearchFormType.SINGLE_SELECT, "Year from"),
    YEAR_TO("max_year_manufactured", SearchFormType.SINGLE_SELECT, "Year to"),
    MINIMUM_MILEAGE("min_mileage", SearchFormType.SINGLE_SELECT, "Min mileage"),
    MAXIMUM_MILEAGE("max_mileage", SearchFormType.SINGLE_SELECT, "Max mileage"),
    DOORS("doors_values", SearchFormType.MULTI_SELECT, "Door"),
    CO2_EMISSIONS_CARS("co2_emission_values", SearchFormType.SINGLE_SELECT, "CO\u2082"),
    ANNUAL_TAX_CARS("annual_tax_values", SearchFormType.SINGLE_SELECT, "Tax"),
    CAB_TYPE("cab_type", SearchFormType.MULTI_SELECT,  "Cab type"),
    WHEELBASE("wheelbase", SearchFormType.SINGLE_SELECT, "Wheelbase"),
    FINANCE_YEARLY_MILEAGE("finance_yearly_mileage", SearchFormType.SINGLE_SELECT, "Mileage (per year)"),
    FINANCE_DEPOSIT("finance_deposit", SearchFormType.SINGLE_SELECT, "Deposit"),
    FINANCE_TERM("finance_term", SearchFormType.SINGLE_SELECT, "Term (months)"),
    MIN_MONTHLY_PRICE("min_monthly_price", SearchFormType.SINGLE_SELECT, "Min price"),
    MAX_MONTHLY_PRICE("max_monthly_price", SearchFormType.SINGLE_SELECT, "Max price"),
    IS_WRITEOFF("is_writeoff", SearchFormType.SINGLE_SELECT, "CAT S/C/D/N"),
    BERTH("berth", SearchFormType.MULTI_SELECT, "Berth"),
    STYLE("style", SearchFormType.SINGLE_SELECT, "Category"),
    SUB_STYLE("sub_style", SearchFormType.SINGLE_SELECT, "Subcategory"),
    END_LAYOUT("end_layout", SearchFormType.SINGLE_SELECT, "End layout"),
    BEDROOM_LAYOUT("bedroom_layout", SearchFormType.SINGLE_SELECT, "Bedroom layout"),
    TRAILER_AXLE_NUMBER("trailer_axle_number", SearchFormType.SINGLE_SELECT, "Axles"),
    MINIMUM_MTPLM("min_mtplm", SearchFormType.SINGLE_SELECT, "Min MTPLM"),
    MAXIMUM_MTPLM("max_mtplm", SearchFormType.SINGLE_SELECT, "Max MTPLM"),
    DRIVER_POSITION("driver_position", SearchFormType.MULTI_SELECT, "Driver position"),
    MINIMUM_LENGTH("min_exterior_length", SearchFormType.SINGLE_SELECT, "Min length"),
    MAXIMUM_LENGTH("max_exterior_length", SearchFormType.SINGLE_SELECT, "Max length"),
    IS_SELLER_DEFINED_USED("is_seller_defined_used", SearchFormType.SINGLE_SELECT, "New & used"),
    AXLE_CONFIG("axle_config", SearchFormType.MULTI_SELECT, "Axle config"),
    POA("poa", SearchFormType.CHECK, "Hide POA"),
    MIN_GROSS_VEHICLE_WEIGHT("min_gross_vehicle_weight", SearchFormType.SINGLE_SELECT, "Min GVW"),
    MAX_GROSS_VEHICLE_WEIGHT("max_gross_vehicle_weight", SearchFormType.SINGLE_SELECT, "Max GVW"),
    MIN_GROSS_TRAILER_WEIGHT("min_gross_trailer_weight", SearchFormType.SINGLE_SELECT, "Min GTW"),
    MAX_GROSS_TRAILER_WEIGHT("max_gross_trailer_weight", SearchFormType.SINGLE_SELECT, "Max GTW"),
    MIN_ENGINE_POWER("min_engine_power", SearchFormType.SINGLE_SELECT, "Min engine power"),
    MAX_ENGINE_POWER("max_engine_power", SearchFormType.SINGLE_SELECT, "Max engine power"),
    EMISSIONS_CLASS("emission_class", SearchFormType.MULTI_SELECT, "Emission class"),
    MIN_HOURS_USED("min_hours_used", SearchFormType.SINGLE_SELECT, "Min hours used"),
    MAX_HOURS_USED("max_hours_used", SearchFormType.SINGLE_SELECT, "Max hours used"),
    /**
     * Body type is the only constant outside the seats pair with a channel-specific label, so on
     * bikes it is shown as "Type" instead of "Body type".
     */
    BODY_TYPE("raw_body_type", SearchFormType.MULTI_SELECT, "Body type", "Type"),
    BATTERY_RANGE("battery_range_values", SearchFormType.SINGLE_SELECT, "Battery range"),
    BATTERY_CHARGE_TIME("battery_charge_time_values", SearchFormType.SINGLE_SELECT, "Battery charge time"),
    BATTERY_QUICK_CHARGE_TIME("battery_quick_charge_time_values", SearchFormType.SINGLE_SELECT, "Battery quick charge time"),
    IS_MANUFACTURER_APPROVED("is_manufacturer_approved", SearchFormType.CHECK, "Manufacturer approved"),
    /**
     * These two constants pass null label and hint so they can reach the six-argument constructor
     * and attach an info link.
     */
    BOOT_SPACE_VALUES("boot_size_values", SearchFormType.MULTI_SELECT, "Boot space", null, null, new BootSpaceInfoLink()),
    VAT_STATUS("vat_status", SearchFormType.SINGLE_SELECT, "VAT status", null, null, new VatStatusInfoLink()),
    ONESEARCHAD("condition", SearchFormType.CONDITION, "Condition"),
    RADIUS("distance", SearchFormType.SINGLE_SELECT, "Distance", null, null),
    /**
     * The hint given here is returned by getDefaultValue only when no channel is given or the
     * channel has no hint of its own.
     */
    KEYWORDS("keywords", SearchFormType.TEXT, "Keywords", null, "e.g. Alarm"),
    POSTCODE("postcode", SearchFormType.LOCATION, "Postcode", null, null),
    ;

    /**
     * Keyed by each constant's query name, so a later constant with the same name would replace an
     * earlier one.
     */
    private static final Map<String, SearchRefinement> LOOKUP;

    private static final Set<SearchRefinement> SINGLE_SELECT_REFINEMENTS;

    private static final Set<SearchRefinement> MULTI_SELECT_REFINEMENTS;

    static {
        LOOKUP = new HashMap<>();
        SINGLE_SELECT_REFINEMENTS = new HashSet<>();
        MULTI_SELECT_REFINEMENTS = new HashSet<>();
        for (SearchRefinement searchRefinement : SearchRefinement.values()) {
            LOOKUP.put(searchRefinement.name, searchRefinement);
            if (searchRefinement.searchFormType == SearchFormType.SINGLE_SELECT) {
                SINGLE_SELECT_REFINEMENTS.add(searchRefinement);
            }
            if (searchRefinement.searchFormType == SearchFormType.MULTI_SELECT) {
                MULTI_SELECT_REFINEMENTS.add(searchRefinement);
            }
        }
    }

    @Expose
    private final String channelSpecificLabel;
    @Expose
    private final String defaultValue;
    @Expose
    private final String label;
    @Expose
    private final String name;
    @Expose
    private final SearchInfoLink searchInfoLink;
    @Expose
    private final SearchFormType searchFormType;

    /**
     * The name doubles as the label and the form type stays null.
     */
    SearchRefinement(String name){
        this(name, null, name, null, null, null);
    }

    SearchRefinement(String name, SearchFormType searchFormType, String label) {
        this(name, searchFormType, label, null, null);
    }

    SearchRefinement(String name, SearchFormType searchFormType, String label, String channelLabel) {
        this(name, searchFormType, label, channelLabel, null, null);
    }

    SearchRefinement(String name, SearchFormType searchFormType, String label, String channelLabel, String defaultValue) {
        this(name, searchFormType, label, channelLabel, defaultValue, null);
    }

    /**
     * Every other constructor ends here; any argument left out is null.
     */
    SearchRefinement(String name, SearchFormType searchFormType, String label, String channelLabel, String defaultValue, SearchInfoLink searchInfoLink) {
        this.name = name;
        this.searchFormType = searchFormType;
        this.label = label;
        this.channelSpecificLabel = channelLabel;
        this.defaultValue = defaultValue;
        this.searchInfoLink = searchInfoLink;
    }

    /**
     * Matches the query name exactly and case-sensitively, and gives null for an unknown name.
     */
    public static SearchRefinement get(String name) {
        return LOOKUP.get(name);
    }

    /**
     * Returns a fresh copy, so callers can change the set without touching the shared group.
     */
    public static Set<SearchRefinement> getMultiSelectRefinements() {
        return new HashSet<>(MULTI_SELECT_REFINEMENTS);
    }

    /**
     * Scans the constants in declaration order and compares against the query name, not the facet
     * name, ignoring case: "MAKE" gives MAKE, "price" gives null because no constant has that
     * name, and a null argument gives null.
     */
    public static SearchRefinement getRefinementFromFacetName(String name) {
        for (SearchRefinement sr : SearchRefinement.values()) {
            if (sr.name.equalsIgnoreCase(name)) {
                return sr;
            }
        }
        return null;
    }

    /**
     * With monthly prices shown, the cash min and max price are dropped; otherwise the monthly
     * price range and the finance term, deposit and yearly mileage are dropped. The supplied price
     * pair stays in both cases. The result is a new set each call.
     */
    public static Set<SearchRefinement> getSingleSelectRefinements(boolean showMonthlyPrice) {
        Set<SearchRefinement> refinements = new HashSet<>(SINGLE_SELECT_REFINEMENTS);
        if (showMonthlyPrice) {
            refinements.removeAll(Arrays.asList(PRICE_FROM, PRICE_TO));
        } else {
            refinements.removeAll(Arrays.asList(MIN_MONTHLY_PRICE,
                    MAX_MONTHLY_PRICE,
                    FINANCE_TERM,
                    FINANCE_DEPOSIT, FINANCE_YEARLY_MILEAGE));
        }
        return refinements;
    }

    /**
     * Only KEYWORDS has hints per channel; any other constant, or a null channel, gets the stored
     * default, which is null for most constants.
     */
    public String getDefaultValue(Channel channel) {
        if (this != KEYWORDS || channel == null) {
            return this.defaultValue;
        }
        // A channel with no case here falls back to the stored hint, "e.g. Alarm" for KEYWORDS.
        switch (channel) {
            case CARS:
                return "e.g. sunroof, sat nav";
            case VANS:
                return "e.g. ply lined, sport";
            case BIKES:
                return "e.g. ABS, DCT";
            case MOTORHOMES:
                return "e.g. garage, shower";
            case CARAVANS:
                return "e.g. motor mover, shower";
            case TRUCKS:
                return "e.g. euro 6";
            case PLANT:
                return "e.g. skid steer";
            case FARM:
                return "e.g. baler";
            default:
                return this.defaultValue;
        }
    }

    /**
     * Each min and max pair maps to one shared facet, so PRICE_FROM ("min_price") and PRICE_TO
     * ("max_price") both give "price"; INSURANCEGROUP drops its "max_" prefix. Anything not listed
     * uses its query name, so MAKE gives "make".
     */
    public String getFacetName() {
        String facetName;

        switch (this) {
            case MINIMUM_SEATS:
            case MAXIMUM_SEATS:
                facetName = "seats";
                break;
            case INSURANCEGROUP:
                facetName = "insurance_group";
                break;
            case MIN_MONTHLY_PRICE:
            case MAX_MONTHLY_PRICE:
                facetName = "monthly_price";
                break;
            case MINIMUM_LENGTH:
            case MAXIMUM_LENGTH:
                facetName = "exterior_length";
                break;
            case MINIMUM_MTPLM:
            case MAXIMUM_MTPLM:
                facetName = "mtplm";
                break;
            case CC_FROM:
            case CC_TO:
                facetName = "engine_size_cc";
                break;
            case PRICE_FROM:
            case PRICE_TO:
                facetName = "price";
                break;
            case SUPPLIED_PRICE_FROM:
            case SUPPLIED_PRICE_TO:
                facetName = "supplied_price";
                break;
            case MINIMUM_BADGE_ENGINE_SIZE:
            case MAXIMUM_BADGE_ENGINE_SIZE:
                facetName = "engine_size";
                break;
            case YEAR_FROM:
            case YEAR_TO:
                facetName = "year_manufactured";
                break;
            case MINIMUM_MILEAGE:
            case MAXIMUM_MILEAGE:
                facetName = "mileage";
                break;
            case MIN_HOURS_USED:
            case MAX_HOURS_USED:
                facetName = "hours_used";
                break;
            case MIN_GROSS_VEHICLE_WEIGHT:
            case MAX_GROSS_VEHICLE_WEIGHT:
                facetName = "gross_vehicle_weight";
                break;
            case MIN_GROSS_TRAILER_WEIGHT:
            case MAX_GROSS_TRAILER_WEIGHT:
                facetName = "gross_trailer_weight";
                break;
            case MIN_ENGINE_POWER:
            case MAX_ENGINE_POWER:
                facetName = "engine_power";
                break;
            default:
                facetName = this.getName();
                break;
        }
        return facetName;
    }

    /**
     * Seats show the plain label only on cars and vans; any other channel, null included, gets the
     * belted-seats wording, e.g. MINIMUM_SEATS on bikes gives "Min belted seats".
     */
    public String getLabel(Channel channel) {
        switch (this) {
            case MINIMUM_SEATS:
            case MAXIMUM_SEATS:
                return channel == Channel.CARS || channel == Channel.VANS ? label : channelSpecificLabel;
            default:
                // On bikes a channel-specific label wins when one is set; otherwise, and on all
                // other channels, the plain label is returned.
                if (Channel.BIKES == channel) {
                    if (channelSpecificLabel != null) {
                        return channelSpecificLabel;
                    }
                }
                return label;
        }
    }

    public String getName() {
        return name;
    }

    public SearchFormType getSearchFormType() {
        return searchFormType;
    }

    public SearchInfoLink getSearchInfoLink() {
        return searchInfoLink;
    }

    /**
     * True for any refinement with a form control other than location or free text, and for SORT
     * and DEALER_ID, which have no form type; so KEYWORDS, POSTCODE and the name-only constants
     * such as PAGE_NUM give false.
     */
    public boolean isAFacet() {
        return (searchFormType != null && searchFormType != SearchFormType.LOCATION && searchFormType != SearchFormType.TEXT) || this == SORT || this == DEALER_ID;
    }
}
