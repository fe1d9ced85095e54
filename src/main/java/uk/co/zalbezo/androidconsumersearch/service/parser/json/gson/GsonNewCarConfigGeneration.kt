/*
 * Holds one generation entry that Gson fills from JSON, with prices as strings; the review summary
 * and primary image are nullable.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonNewCarConfigGeneration(
    val generationId: String,
    val name: String,
    val make: String,
    val model: String,
    val bodyType: String,
    val minimumPriceFormatted: String,
    val maximumPriceFormatted: String,
    val expertReviewSummary: GsonNewCarConfigExpertReviewSummary?,
    val primaryImage: GsonNewCarConfigPrimaryImage?
)
