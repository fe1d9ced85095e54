package uk.co.zalbezo.androidconsumersearch.service.analytics

/**
 * Splits on commas and trims each part; null input gives null, not an empty list.
 */
private fun trackingToList(trackingValue: String?): List<String>? =
    trackingValue?.split(",")
        ?.map { it.trim() }

/**
 * Parts that are not integers are dropped, e.g. "1, x,3" gives [1, 3].
 */
private fun trackingToNumbersList(trackingValue: String?): List<Int>? =
    trackingValue?.split(",")
        ?.mapNotNull { it.trim().toIntOrNull() }
