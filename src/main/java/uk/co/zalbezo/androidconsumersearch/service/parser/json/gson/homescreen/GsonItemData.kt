/*
 * Holds an item's optional title, subtitle, image URL and discount text.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.homescreen

data class GsonItemData(
    val title: String?,
    val subtitle: String?,
    val imageUrl: String?,
    val discount: String?,
)
