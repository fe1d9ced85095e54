/*
 * Describes one extra feature with a numeric price and a separate preformatted price string; every
 * field is nullable.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonNewCarConfigExtrasFeature(
        val name: String?,
        val featureId: String?,
        val formattedPrice: String?,
        val isStandard: Boolean?,
        val description: String?,
        val price: Double?,
        val contents: List<String>?)
