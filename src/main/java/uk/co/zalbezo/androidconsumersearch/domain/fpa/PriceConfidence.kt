/*
 * Pairs a reassignable price indicator with optional market valuation and mileage deviation.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import java.io.Serializable

data class PriceConfidence(var priceIndicator: PriceIndicator, val marketValuation: MarketValuation?, val mileageDeviation: MileageDeviation?): Serializable
