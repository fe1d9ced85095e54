/*
 * Serializable deviation text plus its tooltip title and body, all required.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import java.io.Serializable

data class MileageDeviation(
    val deviation: String,
    val tooltipTitle: String,
    val tooltipBody: String,
) : Serializable
