/*
 * Content for VehicleCheckPanel: linkText defaults to null, which hides the link, and the click
 * handler defaults to a no-op.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget

import uk.co.zalbezo.androidconsumersearch.domain.fpa.VehicleCheckStatus

interface VehicleCheckPanelConfig {
    val status: VehicleCheckStatus?
    val title: String?
    val checklist: List<String>?
    val linkText: String? get() = null
    val launchVehicleCheckDetailsHandler: () -> Unit get() = {}
}
