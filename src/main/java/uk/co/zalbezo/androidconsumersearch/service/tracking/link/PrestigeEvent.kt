/*
 * Lists tracked actions on retailer adverts, each carrying a fixed hyphenated string value.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.link

enum class PrestigeEvent(val value: String) {
    VISIT_RETAILER_WEBSITE("visit-retailer-website"),
    OPEN_RETAILER_MAP_LOCATION("open-retailer-map-location"),
    OPEN_RETAILER_MAP_DIRECTIONS("open-retailer-map-directions"),
    SAVE_A_VEHICLE("save-a-vehicle");
}
