/*
 * Holds a section's optional title, type, action and untyped key-value data.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.homescreen

data class GsonSection(
    val title: String?,
    val type: String?,
    val data: Map<String, Any>?,
    val action: GsonAction?,
)
