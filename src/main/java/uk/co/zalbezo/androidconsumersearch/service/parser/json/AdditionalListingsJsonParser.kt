/*
 * Turns the optional extra listings of a search response into AdditionalListings. Each present
 * slot's advert goes through the injected converter. The result is then tagged with its listing
 * type, label and context, and keeps its position.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json

import uk.co.zalbezo.androidconsumersearch.domain.results.additional.AdditionalListing
import uk.co.zalbezo.androidconsumersearch.domain.results.additional.AdditionalListingType
import uk.co.zalbezo.androidconsumersearch.domain.results.additional.AdditionalListings
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonAdditionalListing
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonAdditionalResults

class AdditionalListingsJsonParser
{
	private val advertConverter: AdvertToSearchResultConverter

	constructor(advertConverter: AdvertToSearchResultConverter)
	{
		this.advertConverter = advertConverter
	}

	// Returns null when the listing has no advert, and the caller drops it. Otherwise it wraps the
	// converted result together with the listing's position.
	fun parseListing(gsonAdditionalListing: GsonAdditionalListing): AdditionalListing?
	{
		var listing: AdditionalListing? = null
		val result = gsonAdditionalListing.result
		if (result != null) {
			val searchResultToDisplay =
				advertConverter.convert(result)

			var typeEnum: AdditionalListingType? = null

			// Matches the type string exactly against enum names, case included. A null or unknown
			// type leaves typeEnum null rather than failing.
			for (type in AdditionalListingType.values()) {
				if (type.name == gsonAdditionalListing.type) {
					typeEnum = type
					break
				}
			}

			searchResultToDisplay.additionalListingType = typeEnum
			searchResultToDisplay.additionalListingLabel = gsonAdditionalListing.label
			searchResultToDisplay.additionalListingContext = gsonAdditionalListing.context
			listing = AdditionalListing(gsonAdditionalListing.position, searchResultToDisplay)
		}
		return listing
	}

	fun parseAdditionalResults(gsonAdditionalResults: GsonAdditionalResults): AdditionalListings
	{
		val listings: ArrayList<AdditionalListing> = ArrayList()

		// Slots are tried in this fixed order and null ones are dropped. For example, if only the
		// promoted and leasing slots are present, the list has two entries in that order.
		listOfNotNull(
			gsonAdditionalResults.featuredListing,
			gsonAdditionalResults.promotedListing,
			gsonAdditionalResults.youMayAlsoLikeListing,
			gsonAdditionalResults.leasingListing)
			.forEach{parseListing(it)?.let( listings::add)}

		return AdditionalListings(listings)
	}
}
