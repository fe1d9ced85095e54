/*
 * Handset interactions whose enum names become the event string in ODS tracking data.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.ods

enum class HandsetEvent {
    CLICK_TO_CALL,
    DEALER_MAP_CLICK,
    DEALER_WEBSITE_CLICK,
    DEALER_DIRECTIONS_CLICK,
    CLICK_TO_SHARE,
    VIDEO_CLICK,
    FINANCE_CALCULATOR_CLICK,
    APPLY_FOR_FINANCE,
    DEALER_TEXT
}
