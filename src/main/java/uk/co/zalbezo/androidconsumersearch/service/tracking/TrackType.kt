/*
 * Kinds of tracking item, stored as each TrackingItem's trackType.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking

enum class TrackType {
    COMPONENT_VIEWED,
    EVENT,
    PAGE,
    SCREEN,
    PRESTIGE,
}
