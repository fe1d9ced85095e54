/*
 * Reads the lat and long query parameters from the action string and asks the maps launcher for
 * directions to that point.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import uk.co.zalbezo.androidconsumersearch.util.location.MapsLauncher
import uk.co.zalbezo.composable.domain.ComposableAction
import uk.co.zalbezo.composable.uri.ParamBundle

class DirectionsAction(
    private val uri: String,
    private val mapsLauncher: MapsLauncher
) : ComposableAction() {
    override fun execute() {
        with(ParamBundle.fromUri(uri)) {
            val latitude = first("lat")
            val longitude = first("long")

            // Both values must be present, and they are passed on as raw strings without any range
            // check. If either is missing, only a parse error is logged.
            if (latitude != null && longitude != null) {
                mapsLauncher.launchDirections(latitude, longitude)
            } else
                logParseError("Missing latitude or longitude", uri)
        }
    }
}
