/*
 * Maps rating icon kinds to string tags and builds numbered per-star tags from them.
 */
package uk.co.zalbezo.design.compose.views.starRating

enum class RatingTags(val tag: String) {
    UNFILLED_TAG("unfilled-icons"),
    FILLED_TAG("filled-icons"),
    UNFILLED_STAR("unfilled-star"),
    FILLED_STAR("filled-star");

    companion object {
        /**
         * Appends a hyphen and the number, so 3 gives "filled-star-3"; the number is not
         * range-checked, so zero or negative values pass through.
         */
        fun getFilledStarNumber(number: Int): String = FILLED_STAR.tag + "-" + number

        fun getUnfilledStarNumber(number: Int): String = UNFILLED_STAR.tag + "-" + number
    }
}
