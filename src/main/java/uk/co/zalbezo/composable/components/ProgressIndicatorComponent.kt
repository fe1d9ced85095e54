/*
 * Renders a step-by-step progress indicator with Jetpack Compose and keeps it in step with the
 * store. The state holder is seeded from each step's initial title, percentage and status. The
 * composable collects the holder's state, and observeSteps subscribes to the store sources each
 * step names, turning incoming strings into progress or status updates by step index. Values that
 * cannot be parsed are logged and leave the state unchanged.
 */
package uk.co.zalbezo.composable.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.composable.store.controllers.StoreController
import uk.co.zalbezo.design.compose.theme.ATAppTheme
import uk.co.zalbezo.design.compose.views.progress.ProgressIndicator
import uk.co.zalbezo.design.compose.views.progress.ProgressIndicatorUIStateHolder
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

class ProgressIndicatorComponent(
    val schema: Schema12.Component.ProgressIndicator
) : ComposeViewComponent(schema) {

    /**
     * Steps keep schema order, so the index used by later updates matches the schema list; an
     * unrecognised initial status becomes Pending.
     */
    private val stateHolder = ProgressIndicatorUIStateHolder(
        steps = schema.steps.map { step ->
            ProgressIndicatorUIStateHolder.Step(
                title = step.title.orEmpty(),
                progress = step.initialPercentageCompleted.toFloat(),
                status = step.initialStatus.name.parseStatus()
                    ?: ProgressIndicatorUIStateHolder.Status.Pending
            )
        }
    )

    @Composable
    override fun JetpackCompose(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope,
        modifier: Modifier?
    ) {
        ATAppTheme {
            ProgressIndicator(
                state = stateHolder.state.collectAsState()
            )
        }
        // Called each time this composable body runs, after the themed indicator is emitted.
        observeSteps(componentTreeScope.store)
    }

    override val modifiers: Schema12.Modifiers? get() = null

    private fun String.parseStatus(): ProgressIndicatorUIStateHolder.Status? {
        // valueSource is compared case-insensitively, so "done" and "DONE" find the same status;
        // no match returns null.
        return ProgressIndicatorUIStateHolder.Status.values().firstOrNull {
            it.valueSource.equals(this.uppercase(), ignoreCase = true)
        }
    }

    private fun observeSteps(store: StoreController) {
        schema.steps.forEachIndexed { index, step ->
            step.percentageCompletedSource?.let { source ->
                store.observeString(source) { progress ->
                    applyProgressUpdate(index, progress)
                }
            }
            step.statusSource?.let { source ->
                store.observeString(source) { status ->
                    applyStatusUpdate(index, status)
                }
            }
        }
    }

    private fun applyProgressUpdate(index: Int, progress: String?) {
        // Example: "42.5" becomes 42.5f for that step, while null, an empty string or "abc" skip
        // the update and are logged instead.
        progress?.toDoubleOrNull()?.let { progress ->
            stateHolder.updateProgress(index, progress.toFloat())
        }
            ?: LogFactory.crashlyticsLog(
                LOG_TAG,
                "progress is $progress which should be a valid double."
            )
    }

    private fun applyStatusUpdate(index: Int, status: String?) {
        // A null status is ignored without logging, unlike a null progress value, which is logged.
        status?.let {
            val newStatus = status.parseStatus()
            if (newStatus == null) {
                LogFactory.crashlyticsLog(
                    LOG_TAG,
                    "statusSource is $status which is not valid."
                )
            } else {
                stateHolder.updateStatus(index, newStatus)
            }
        }
    }

    companion object {
        private const val LOG_TAG = "ProgressIndicatorComponent"
    }
}
