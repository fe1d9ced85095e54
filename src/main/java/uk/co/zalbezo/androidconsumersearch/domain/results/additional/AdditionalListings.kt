/*
 * Wraps listings to insert, where a null list inserts nothing.
 */
package uk.co.zalbezo.androidconsumersearch.domain.results.additional

data class AdditionalListings(
    val results: List<AdditionalListing>?
)
