/*
 * Serializable wrapper around a single required market value text.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import java.io.Serializable

data class MarketValuation(
    val marketValueText: String
): Serializable
