/*
 * Holds the name, canonical identifier prefix and optional alias of one Branch event.
 */
package uk.co.zalbezo.androidconsumersearch.util.branch

data class BranchTrackingData(
    val eventName: String,
    val canonicalIdentifierPrefix: String,
    val eventAlias: String? = null
)
