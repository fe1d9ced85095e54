/*
 * Wraps a Branch BranchEvent so callers can attach custom data, an alias and content items and
 * then log it, either around an existing event or one created from a name. Every setter changes
 * the same event, so it must be called before logEvent for its data to be sent.
 */
package uk.co.zalbezo.androidconsumersearch.service.analytics

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.BranchEvent
import uk.co.zalbezo.androidconsumersearch.util.branch.addCustomDataProperties

@StabilityInferred(parameters = 0)
class BranchEventWrapper(
    private val branchEvent: BranchEvent
) {

    constructor(eventName: String) : this(BranchEvent(eventName))

    fun addCustomProperties(customData: Map<String, String>) {
        branchEvent.addCustomDataProperties(customData)
    }

    fun logEvent(context: Context) {
        branchEvent.logEvent(context)
    }

    fun setAlias(alias: String?) {
        branchEvent.setCustomerEventAlias(alias)
    }

    /**
     * Each call adds another BranchUniversalObject content item carrying only the canonical
     * identifier, so repeated calls add items rather than replace one.
     */
    fun setCanonicalIdentifier(canonicalIdentifier: String) {
        val contentItem = BranchUniversalObject().apply {
            setCanonicalIdentifier(canonicalIdentifier)
        }

        branchEvent.addContentItems(contentItem)
    }
}
