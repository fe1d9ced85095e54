/*
 * Copies the fields of a Branch tracking model onto a BranchEventWrapper and logs the event with
 * the application as context. The canonical identifier and custom data are applied only when
 * non-null, while the alias is always set, even when it is null.
 */
package uk.co.zalbezo.androidconsumersearch.service.analytics

import androidx.compose.runtime.internal.StabilityInferred
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels

/**
 * Responsible for Branch analytics reporting for composable fragments
 */
@StabilityInferred(parameters = 0)
class BranchTrackerDelegate(val application: ConsumerSearchApplication) {

    fun track(trackData: CommonModels.Tracks.Branch, branchEventWrapper: BranchEventWrapper) {
        trackData.canonicalIdentifier?.let { branchEventWrapper.setCanonicalIdentifier(it) }
        branchEventWrapper.setAlias(trackData.alias)
        trackData.customData?.let { branchEventWrapper.addCustomProperties(it) }
        branchEventWrapper.logEvent(application)
    }
}
