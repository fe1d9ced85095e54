/*
 * Serializable configuration record whose only field is the allowed image widths.
 */
package uk.co.zalbezo.multiplatform.config

import kotlinx.serialization.Serializable

@Serializable
data class Config(
    val allowedImageWidths: List<Int>,
)
