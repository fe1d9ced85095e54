package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

/**
 * Every property here and in the nested types is nullable, so a JSON field that is absent or null
 * yields null instead of failing the parse; callers must null-check each level.
 */
data class GsonFullPageAd(
    val meta: Meta?
) {

    data class Meta(
        val versionNumber: String?,
        val indexVersion: Long?
    )

    /**
     * MetaData and PriceConfidence are nested types only; GsonFullPageAd holds no field of either.
     */
    data class MetaData(
        val advertAttributes: String?,
        val features: List<Feature>?
    ) {
        data class Feature(
            val type: String?,
            val productCode: String?
        )
    }

    data class PriceConfidence(
        val priceIndicator: PriceIndicator?,
        val marketValuation: MarketValuation?,
        val mileageDeviation: MileageDeviation?
    ) {

        data class PriceIndicator(
            val rating: String?,
            val informationUrl: String?
        )

        data class MarketValuation(
            val marketValueText: String?
        )

        data class MileageDeviation(
            val deviation: String?,
            val tooltipTitle: String?,
            val tooltipBody: String?
        )

    }
}
