/*
 * Shows a score given in hundredths as a rating out of five, for example 450 gives "4.5/5".
 */
package uk.co.zalbezo.androidconsumersearch.util

fun getScoreRating(score: Int): String {
        return "${score / 100f}/5"
}
