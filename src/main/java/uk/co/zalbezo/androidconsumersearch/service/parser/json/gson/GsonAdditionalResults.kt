/*
 * Groups four nullable listings, namely promoted, featured, you-may-also-like and leasing, that
 * all share the GsonAdditionalListing shape.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonAdditionalResults(
    val promotedListing: GsonAdditionalListing?,
    val featuredListing: GsonAdditionalListing?,
    val youMayAlsoLikeListing: GsonAdditionalListing?,
    val leasingListing: GsonAdditionalListing?
)
