/*
 * Screens a view can be opened from, tracked by TrackingUtil.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking

enum class ViewOrigin {
    SEARCH,
    FPA,
    TFD,
    GARAGE,
    NEAR_ME,
}
