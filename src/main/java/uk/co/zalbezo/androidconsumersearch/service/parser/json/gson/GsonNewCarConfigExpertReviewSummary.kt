/*
 * Expert review rating and link; both are declared non-null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonNewCarConfigExpertReviewSummary(val rating: Float, val reviewLink: String)
