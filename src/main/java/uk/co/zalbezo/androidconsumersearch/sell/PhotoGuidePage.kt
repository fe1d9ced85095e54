/*
 * Pairs a guide image resource id with its caption string id.
 */
package uk.co.zalbezo.androidconsumersearch.sell

data class PhotoGuidePage(
    val imageId: Int,
    val textId: Int
)
