/*
 * Serializable pairing of a Float rating with a required review link.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import java.io.Serializable

data class ExpertReviewData(
    val rating: Float,
    val expertReviewLink: String
): Serializable
