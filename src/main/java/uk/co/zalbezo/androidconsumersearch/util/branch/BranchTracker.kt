/*
 * Sends Branch analytics events for ad pages and session starts. trackBranchFPAEvent picks the new
 * or used variant from the ad's condition and hands it to logBranchEvent. That method attaches
 * filtered custom data, a content item whose canonical identifier is the event prefix plus the
 * advert id, and any alias, then logs the event. Session starts follow the same pattern but are
 * keyed on the session id.
 */
package uk.co.zalbezo.androidconsumersearch.util.branch

import android.content.Context
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.util.BranchEvent
import uk.co.zalbezo.androidconsumersearch.domain.fpa.AbridgedFullPageAd
import java.util.Locale

fun logBranchEvent(
    atBranchEvent: ATBranchEvent,
    fpa: AbridgedFullPageAd,
    context: Context
) {
    val eventData = atBranchEvent.data
    val branchEvent = BranchEvent(eventData.eventName).apply {
        addCustomDataProperties(createCustomData(atBranchEvent, fpa))
        addContentItems(createContentItem(atBranchEvent, fpa))
        // Only lead events have an alias, so views skip this call.
        eventData.eventAlias?.let {
            setCustomerEventAlias(it)
        }
    }
    branchEvent.logEvent(context)
}

/**
 * Drops null and empty values before adding each property, so a missing make or price is left out
 * of the event.
 */
fun BranchEvent.addCustomDataProperties(dataMap: Map<String, String?>) {
    // filter out data properties that are null or empty strings
    dataMap.filter { !it.value.isNullOrEmpty() }
        .forEach {
            addCustomDataProperty(it.key, it.value)
        }
}

internal fun createUniversalObject(canonicalIdentifier: String): BranchUniversalObject = BranchUniversalObject().apply{
    setCanonicalIdentifier(canonicalIdentifier)
}

internal fun createContentItem(
    atBranchEvent: ATBranchEvent,
    fpa: AbridgedFullPageAd
): BranchUniversalObject = createUniversalObject(createCanonicalIdentifier(atBranchEvent, fpa))

internal fun createCanonicalIdentifier(
    atBranchEvent: ATBranchEvent,
    fpa: AbridgedFullPageAd
): String = "${atBranchEvent.data.canonicalIdentifierPrefix}${fpa.advertId}"

/**
 * The canonical_identifier entry repeats the content item's identifier, for example ad-view/123
 * for a view of advert 123. A null channel becomes an empty string, which addCustomDataProperties
 * then filters out.
 */
private fun createCustomData(atBranchEvent: ATBranchEvent, fpa: AbridgedFullPageAd) = mapOf(
    "ad_id" to fpa.advertId,
    "make" to fpa.make,
    "model" to fpa.model,
    "condition" to fpa.condition,
    "price" to fpa.price,
    "channel" to (fpa.channel?.name ?: ""),
    "canonical_identifier" to createCanonicalIdentifier(atBranchEvent, fpa)
)

fun BranchFPAEvent.selectFPAEvent(isNew: Boolean) = if (isNew) newEvent else usedEvent

/**
 * The match ignores case, so "NEW" counts as new. A null or any other condition selects the used
 * event.
 */
fun AbridgedFullPageAd.isNewCondition() = condition?.lowercase(Locale.UK) == "new"

fun trackBranchFPAEvent(
    branchFPAEvent: BranchFPAEvent,
    trackingContext: Context?,
    fullPageAd: AbridgedFullPageAd?
) {
    // Nothing is logged when either the context or the ad is null.
    trackingContext?.let { nonNullContext ->
        fullPageAd?.let { nonNullFPA ->
            logBranchEvent(
                branchFPAEvent.selectFPAEvent(nonNullFPA.isNewCondition()),
                nonNullFPA,
                nonNullContext
            )
        }
    }
}

fun trackBranchSessionStart(trackingContext: Context?, sessionId: String, deviceId: String) {
    trackingContext?.let {
        val atBranchEvent = ATBranchEvent.SESSION
        val eventData = atBranchEvent.data
        val branchEvent = BranchEvent(eventData.eventName)
        // Example: session abc yields session-start/abc.
        val canonicalIdentifier = "${atBranchEvent.data.canonicalIdentifierPrefix}${sessionId}"
        val customData = mapOf(
            "session_id" to sessionId,
            "device_id" to deviceId,
            "canonical_identifier" to canonicalIdentifier
        )
        branchEvent.addCustomDataProperties(customData)
        branchEvent.addContentItems(createUniversalObject(canonicalIdentifier))
        branchEvent.logEvent(it)
    }
}
