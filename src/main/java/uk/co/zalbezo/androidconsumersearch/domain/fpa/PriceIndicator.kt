/*
 * Serializable rating-plus-URL holder with a by-name rating lookup.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import java.io.Serializable

data class PriceIndicator(
    var priceIndicatorRating: PriceIndicatorRating,
    val infoUrl: String
): Serializable

/**
 * Case-sensitive exact match on the constant name; unknown names give null.
 */
fun translate(name: String): PriceIndicatorRating? = PriceIndicatorRating.values().find { it.name == name }
