/*
 * Builds lead tracking data, for example isNew true with CALL gives NEW_TOTAL_LEAD, alias
 * NEW_CALL_LEAD, prefix total-lead/.
 */
package uk.co.zalbezo.androidconsumersearch.util.branch

internal fun createLeadTrackingData(isNew: Boolean, alias: String): BranchTrackingData =
    BranchTrackingData(
        eventName = if (isNew) "NEW_TOTAL_LEAD" else "USED_TOTAL_LEAD",
        eventAlias = (if (isNew) "NEW_$alias" else "USED_$alias") + "_LEAD",
        canonicalIdentifierPrefix = "total-lead/"
    )
