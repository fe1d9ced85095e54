/*
 * Serializable value for one key fact: its type, an optional title and tooltip, and optional URL
 * ranges, each pairing start and end values with a URL.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import java.io.Serializable

data class KeyFact(
    val keyFactType: KeyFactType,
    val title: String?,
    val tooltip: String?,
    val urlRanges: List<UrlRange>?
) : Serializable {

    fun hasToolTip(): Boolean {
        // Null, empty and whitespace-only tooltips all count as absent.
        return tooltip.isNullOrBlank().not()
    }

    data class UrlRange(
        val startRange: Int,
        val endRange: Int,
        val url: String
    ) : Serializable
}
