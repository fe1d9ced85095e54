/*
 * Title and body of one tech spec disclaimer, both nullable.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs

import java.io.Serializable

data class TechSpecsDisclaimer(
        val title: String?,
        val body: String?
)
    : Serializable
