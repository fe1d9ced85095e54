/*
 * Declares how a Gson full-page advert becomes a SearchResult; AdditionalListingsJsonParser calls
 * it once per listing.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json

import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResult
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonFullPageAd

interface AdvertToSearchResultConverter
{
	fun convert(gsonFullPageAd: GsonFullPageAd): SearchResult
}
