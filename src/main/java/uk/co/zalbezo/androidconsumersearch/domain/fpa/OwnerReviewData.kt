/*
 * Serializable pair of an average owner rating and the number of ratings behind it.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import java.io.Serializable

data class OwnerReviewData(
    val rating: Float,
    val ratingCount: Int
) : Serializable
