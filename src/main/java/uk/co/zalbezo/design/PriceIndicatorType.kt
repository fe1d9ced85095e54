/*
 * Defines price rating categories and turns a raw string into one, with UNKNOWN as the fallback.
 */
package uk.co.zalbezo.design

public enum class PriceIndicatorType {

    LOW,
    GREAT,
    GOOD,
    FAIR,
    HIGH,
    UNKNOWN;

    public companion object {
        public fun fromNativeString(value: String?): PriceIndicatorType {
            return value?.let {
                // Matching is exact and case-sensitive, so "low" or null gives UNKNOWN.
                when (value) {
                    LOW.name -> LOW
                    GREAT.name -> GREAT
                    GOOD.name -> GOOD
                    FAIR.name -> FAIR
                    HIGH.name -> HIGH
                    else -> UNKNOWN
                }
            } ?: UNKNOWN
        }
    }
}
