/*
 * Holds one named upholstery category and its upholsteries; either may be null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonNewCarConfigUpholsteryCategory(
        val category: String?,
        val upholsteries: List<GsonNewCarConfigUpholstery>?)
