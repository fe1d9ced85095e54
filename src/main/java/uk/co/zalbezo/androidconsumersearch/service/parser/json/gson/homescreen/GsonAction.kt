/*
 * Holds an action's title, type, tracking identifier and untyped key-value data, all nullable.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.homescreen

data class GsonAction(
    val title: String?,
    val type: String?,
    val data: Map<String, Any>?,
    val trackingIdentifier: String?,
)
