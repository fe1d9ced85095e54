package uk.co.zalbezo.design.compose.views.progress

import androidx.annotation.DrawableRes
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import uk.co.zalbezo.design.R

/**
 * Derives selectedIndex from the step statuses on creation and again after every status change.
 * Progress updates leave it unchanged.
 */
class ProgressIndicatorUIStateHolder(
    steps: List<Step>
) {

    // Holds the current steps and the selected step index
    private val mutableState = MutableStateFlow(
        State(
            items = steps,
            selectedIndex = findCurrentStepIndex(steps)
        )
    )
    /**
     * Read-only view of the mutable flow, so only this holder's update functions can emit new
     * states.
     */
    val state: StateFlow<State> = mutableState

    /**
     * Finds the index of the current step in a list of steps based on their status.
     *
     * This function prioritizes finding the first step with an "Active" status. If no "Active"
     * steps are found, it starts searching from the end of the list for the last step with a
     * "Complete" status.
     *
     * Example of the input list of steps:
     *
     * val steps = listOf(
     *     ProgressIndicatorUIStateHolder.Step("One", status = ProgressIndicatorUIStateHolder.Status.Complete),
     *     ProgressIndicatorUIStateHolder.Step("Two", status = ProgressIndicatorUIStateHolder.Status.Active),
     *     ProgressIndicatorUIStateHolder.Step("Three", status = ProgressIndicatorUIStateHolder.Status.Skipped)
     * )
     *
     * @param steps The list of step objects to search through. Each step must have a `status` field.
     * @return The zero-based index of the current step. If no step is active, the index of the
     *         last completed step is returned. Returns -1 if no relevant step is found or if the
     *         list is empty.
     */
    private fun findCurrentStepIndex(steps: List<Step>): Int {
        // Look for the first step with an "Active" status
        var position = steps.indexOfFirst { it.status == Status.Active }

        // If an active step is found, we are done. Return its position.
        if (position != -1) {
            // An Active step always wins over any Complete step, even one that comes later in the
            // list.
            return position
        }

        // If no active step was found, look for the last "Complete" step.
        // Iterate backwards so we find the most recently completed one first.
        val iterator = steps.listIterator(steps.size)
        while (iterator.hasPrevious()) {
            // previous() moves the cursor back past the returned element. nextIndex() then equals
            // that element's index. For [Complete, Complete, Pending], the loop stops at the
            // second step and returns 1.
            val currentStep = iterator.previous()
            if (currentStep.status == Status.Complete) {
                // We found the last complete step; return its index.
                return iterator.nextIndex()
            }
        }
        // If no active or completed steps are found (e.g., the list is empty
        // or all steps are "Pending"), return -1.
        return -1
    }


    /**
     * Updates the progress of a specific step in the sequence.
     *
     * This function takes an index and a new progress value, then updates the
     * StateFlow with a new state. This ensures that any UI component collecting
     * this state will react to the change.
     *
     * @param stepIndex The 0-based index of the step to be updated.
     * @param progress The new progress value, typically a Float between 0.0f and 1.0f.
     */
    fun updateProgress(stepIndex: Int, progress: Float) {
        // Update the specific step's progress
        val newSteps = mutableState.value.items.toMutableList()
        // Throws IndexOutOfBoundsException for an index outside the list. A copy of the list is
        // edited so the old state is never mutated and the flow sees a new value.
        newSteps[stepIndex] = newSteps[stepIndex].copy(progress = progress)

        // Update the StateFlow with the new version of the State
        mutableState.value = mutableState.value.copy(
            items = newSteps
        )
    }

    /**
     * Marking a step Complete forces its progress to 1. Other statuses keep their current
     * progress. The selected index is recomputed because a status change can move the current
     * step.
     */
    fun updateStatus(stepIndex: Int, status: Status) {
        val newSteps = mutableState.value.items.toMutableList()
        // Throws IndexOutOfBoundsException when stepIndex is outside the list.
        newSteps[stepIndex] = newSteps[stepIndex].copy(status = status)
        if (status == Status.Complete) {
            newSteps[stepIndex] = newSteps[stepIndex].copy(progress = 1f)
        }

        // A single assignment publishes the new steps and selected index together, so collectors
        // never see them out of step.
        mutableState.value = mutableState.value.copy(
            items = newSteps,
            selectedIndex = findCurrentStepIndex(newSteps)
        )
    }

    /**
     * Represents a single step in a multi-step process or workflow.
     *
     * Each step holds its own descriptive information and current progress, allowing for granular status reporting in the UI.
     *
     * @property title The textual label displayed for this step.
     * @property progress The current progress of this specific step, defaulting to 0.0f.
     * @property status The current status of this step, defaulting to [Status.Pending].
     */
    data class Step(
        val title: String,
        val progress: Float = 0f,
        val status: Status = Status.Pending
    )

    /**
     * Defines the possible roles or states for each step in the progress indicator.
     *
     * This enum provides a clear and type-safe way to manage the status of a multi-step process.
     *
     * @property Pending The step has not yet been reached by the user.
     * @property Active The user is currently on this step.
     * @property Complete The step has been successfully finished.
     * @property Skipped The step was intentionally bypassed, either by the user or the system,
     *   and is not required for the current flow.
     * @property Error The step is in an error state that requires user correction.
     * @property Expired The step is no longer available or valid.
     * @param valueSource A string source value
     * @param icon The drawable resource ID for the step.
     */
    enum class Status(val valueSource: String, @DrawableRes val icon: Int) {
        /**
         * Pending and Expired share the same icon, so the icon alone cannot tell them apart.
         */
        Pending("PENDING", R.drawable.ic_cross_standard),
        Active("ACTIVE", R.drawable.ic_warning_standard),
        Skipped("SKIPPED", R.drawable.ic_line),
        Expired("EXPIRED", R.drawable.ic_cross_standard),
        Error("ERROR", R.drawable.ic_exclamation_mark),
        Complete("COMPLETE", R.drawable.ic_tick_standard)
    }


    /**
     * Represents the current state of the multi-step progress indicator.
     *
     * This is the main state holder for the component, providing all necessary information to render the UI.
     *
     * @property items The list of [Step]s that form the progress indicator.
     * @property selectedIndex 0-based index of the step that’s selected (current step in active)
     */
    data class State(
        val items: List<Step>,
        val selectedIndex: Int
    )
}
