/*
 * Three plain enum constants naming kinds of tracking, with no attached data.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking

enum class TrackingType {
    SNOWPLOW_FIREBASE,
    ODS,
    PROMOTED_LISTING,
}
