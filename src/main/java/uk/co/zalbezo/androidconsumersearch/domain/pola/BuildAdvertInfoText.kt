/*
 * Turns the parsed InfoText into a title and one newline-joined message.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.InfoText

/**
 * Help shown behind a form field's info button: the text is the title and the list entries make
 * up the message, one per line.
 */
data class BuildAdvertInfoText(
    val title: String?,
    val infoMessage: String?
) {
    companion object {
        /**
         * Null when there is no info text, so callers can hide the info button.
         */
        fun fromGsonData(gsonData: InfoText?): BuildAdvertInfoText? {
            // A null list gives a null message while the title is kept; an empty list gives an
            // empty string, and ["a", "b"] gives "a\nb".
            return gsonData?.let {
                BuildAdvertInfoText(
                    title = it.text,
                    infoMessage = it.list?.joinToString("\n")
                )
            }
        }
    }
}
