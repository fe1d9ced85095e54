/*
 * One parsed colour choice; every field may be null, so callers must check each.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonNewCarConfigColourOption(
        val name: String?,
        val hexCode: String?,
        val formattedPrice: String?,
        val category: String?,
        val price: Double?)
