/*
 * Models gallery items as three serializable kinds that share a nullable url; only Image carries
 * an id, index and timestamp.
 */
package uk.co.zalbezo.design.compose.views.gallery.data

import java.io.Serializable

/**
 * Because the interface is sealed, a when over Media is exhaustive across Image, Video and Spin.
 */
sealed interface Media: Serializable {

    val url: String?

    data class Image(val id: String,
                     val index: Int,
                     override val url: String?,
                     val timeStamp: String? = null,
                     val categories: List<ImageCategory>? = null): Media

    data class Video(
        val actionUrl: String?,
        override val url: String?,
        val categories: List<ImageCategory>? = null
    ): Media

    data class Spin(
        val actionUrl: String?,
        override val url: String?,
        val categories: List<ImageCategory>? = null
    ): Media

}
