/*
 * Serializable pairing of a required asset URL with its media type.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import java.io.Serializable

data class AdvertMedia(
        val assetUrl: String,
        val type: AdvertMediaType
): Serializable
