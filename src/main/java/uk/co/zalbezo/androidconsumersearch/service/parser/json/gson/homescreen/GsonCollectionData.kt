/*
 * Groups a non-null item list with an optional action and style string.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.homescreen

data class GsonCollectionData(
    val action: GsonAction?,
    val items: List<GsonItem>,
    val style: String?,
)
