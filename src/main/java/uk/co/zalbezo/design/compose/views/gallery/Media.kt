/*
 * Describes one gallery item by a nullable URL, a nullable image URL and its type.
 */
package uk.co.zalbezo.design.compose.views.gallery

import java.io.Serializable

data class Media(
    val url: String?,
    val imageUrl: String?,
    val type: GalleryMediaType,
) : Serializable
