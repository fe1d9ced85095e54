/*
 * Five rating constants; renaming any changes which names translate() accepts.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

enum class PriceIndicatorRating {
    HIGH,
    FAIR,
    GOOD,
    GREAT,
    LOW
}
