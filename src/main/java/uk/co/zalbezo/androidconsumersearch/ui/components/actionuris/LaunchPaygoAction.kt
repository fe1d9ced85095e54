/*
 * Reads the vrm and mileage query parameters from a composable URI and raises LAUNCH_SELL_ACTIVITY
 * with the mileage converted to Int.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.composable.ComposableLink
import uk.co.zalbezo.composable.domain.ComposableAction

/**
 * Launches sell activity.
 *
 * @param uri a composable URI with required query params: vrm (text) and mileage (int)
 */
class LaunchPaygoAction(val uri: String, private val eventBus: EventBus) : ComposableAction() {

    override fun execute() {
        val vrm = ComposableLink.getQueryParams(uri)["vrm"]
        val mileage = ComposableLink.getQueryParams(uri)["mileage"]

        // If either parameter is missing nothing is raised or logged; a mileage such as "12k"
        // makes toInt throw NumberFormatException out of execute.
        if (vrm != null && mileage != null) {
            eventBus.activateSystemEvent(
                    SystemEvent.LAUNCH_SELL_ACTIVITY,
                    mapOf(EventKey.VRM to vrm, EventKey.MILEAGE to mileage.toInt())
            )
        }
    }
}
