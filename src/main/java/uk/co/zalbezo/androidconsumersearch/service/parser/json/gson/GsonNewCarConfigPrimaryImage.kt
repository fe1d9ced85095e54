/*
 * Gson target for an image, where the template URL and the type may each be null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonNewCarConfigPrimaryImage(
    val templateUrl: String?,
    val type: String?
)
