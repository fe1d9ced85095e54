/*
 * Pairs an item's optional type and data with an optional action.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.homescreen

data class GsonItem(
    val action: GsonAction?,
    val data: GsonItemData?,
    val type: String?,
)
