/*
 * Holds one titled spec value with optional disclaimer text; any field may be null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonTechSpecDisplayItem(
    val title: String?,
    val value: String?,
    val disclaimer: String?
)
