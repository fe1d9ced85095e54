/*
 * Applies A/B test overrides from URI parameters: an optional clearAll, then an add value and a
 * comma-separated remove list.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.composable.domain.ComposableAction
import uk.co.zalbezo.composable.uri.ParamBundle

class ModifyExperimentsAction(
    val uri: String,
    private val abTestManager: ABTestManager = KoinJavaComponent.get(ABTestManager::class.java)
) : ComposableAction() {

    override fun execute() {
        val params = ParamBundle.fromUri(uri)

        // Only the exact string "true" clears, and clearing runs before modifyOverrides.
        if (params.first("clearAll").equals("true")) {
            abTestManager.clearOverrides()
        }

        val add = params.first("add")
        // "a,b" splits to ["a","b"]; a missing remove splits "" into a single empty entry.
        val remove = params.first("remove").orEmpty().split(",")

        abTestManager.modifyOverrides(add, remove)
    }
}
