/*
 * Converts parsed review JSON into an immutable rating-and-link summary; a null input gives a null
 * result, so callers must handle a missing review.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.model

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigExpertReviewSummary

data class NewCarConfigExpertReviewSummary(
        val rating: Float,
        val reviewLink: String
) {
    companion object {
        fun fromGsonData(gsonData: GsonNewCarConfigExpertReviewSummary?): NewCarConfigExpertReviewSummary? =
                gsonData?.run { NewCarConfigExpertReviewSummary(rating, reviewLink) }
    }
}
