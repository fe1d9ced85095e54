package uk.co.zalbezo.androidconsumersearch.service.tracking.ods

/**
 * The [ODSEventSubType] identifies the type of event tracked
 */
enum class ODSEventSubType {
    /**
     * Constant names are sent as the ODS event subtype string, so renaming changes tracked data.
     */
    DEALER_CLICK,
    DEALER_ENQUIRY,
    VEHICLE_CLICK,
    VEHICLE_ENQUIRY,
    SEARCH,
    FULL_PAGE_AD,
    DEALER_STOCK_LIST,
    VS_FULL_PAGE_AD,
    VEHICLE,
    FINANCE_AVAILABILITY_ENQUIRY,
    LIVE_VIDEO_ENQUIRY,
}
