package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

/**
 * Adds optional additionalResults and a new-car configurator banner to the generic results with GsonFullPageAd items.
 */
class GsonSearchResults constructor(
		val additionalResults: GsonAdditionalResults?,
		val newCarConfiguratorBanner: GsonNewCarConfiguratorBanner?
) : GsonResults<GsonFullPageAd>() {
}
