/*
 * Gson reads imageReference from the JSON key of the same name.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonPolaImageUploadResponse(
    val imageReference: String
)
