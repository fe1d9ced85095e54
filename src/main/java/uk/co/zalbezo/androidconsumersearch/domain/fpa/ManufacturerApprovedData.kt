/*
 * Immutable, serializable scheme summary whose benefits list is turned into display text on
 * demand.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import java.io.Serializable

/**
 * What an advert shows about its manufacturer-approved scheme: a title, a teaser and the scheme's
 * benefits, which are listed one per line.
 */
data class ManufacturerApprovedData(
    val manufacturer: String? = null,
    val titleText: String? = null,
    val teaser: String? = null,
    val summaryDetails: List<String>? = null
) : Serializable {

    /**
     * A null list gives an empty string and blank entries are dropped, e.g. ["A", " ", "B"]
     * becomes "A\nB".
     */
    val formattedSummaryDetails: String
        get() = summaryDetails.orEmpty().filter { it.isNotBlank() }.joinToString("\n")
}
