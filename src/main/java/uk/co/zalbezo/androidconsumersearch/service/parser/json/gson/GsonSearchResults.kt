package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

/**
 * Adds optional additionalResults to the generic results with GsonFullPageAd items.
 */
class GsonSearchResults constructor(
		val additionalResults: GsonAdditionalResults?
) : GsonResults<GsonFullPageAd>() {
}
