/*
 * Describes one listing whose position defaults to 0 when a constructor call omits it.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonAdditionalListing(
    val position: Int = 0,
    val type: String?,
    val context: String?,
    val label: String?,
    val result: GsonFullPageAd?
)
