/*
 * Maps a vehicle check summary onto VehicleCheckPanelView calls, keeping the display rules out of
 * the Android view. showVehicleCheck makes the view visible and pushes the title, status text and
 * message. It then derives the icon, text colour and action icon from the status type string.
 * displayAsButton is shared state that callers set first: it switches unmatched statuses between a
 * blue link with an action icon and a grey look with no icon.
 */
package uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck.widget

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FpaVehicleCheckData
import uk.co.zalbezo.androidconsumersearch.domain.vehiclecheck.VehicleCheck

class VehicleCheckPanelPresenter(val view: VehicleCheckPanelView) {

    var displayAsButton = true

    private fun updateActionIcon(statusType: String?) {
        // The action icon appears for any non-null status other than UNAVAILABLE, and only when
        // displayAsButton is true; for example, FAILED with displayAsButton false hides it.
        val toShow = when (statusType) {
            null -> false
            "UNAVAILABLE" -> false
            else -> true
        }

        view.setActionIconVisible(displayAsButton && toShow)
    }

    private fun updateIcon(statusType: String?) {
        // Null or unlisted types, including UNAVAILABLE, fall back to the basic icon.
        val icon = when (statusType) {
            "PASSED_WITH_ADVISORY" -> R.drawable.ic_vehicle_check_passed
            "PASSED_FULL" -> R.drawable.ic_vehicle_check_passed
            "CATEGORY_C" -> R.drawable.ic_vehicle_check_cat_c
            "CATEGORY_D" -> R.drawable.ic_vehicle_check_cat_d
            "CATEGORY_N" -> R.drawable.ic_vehicle_check_cat_n
            "CATEGORY_S" -> R.drawable.ic_vehicle_check_cat_s
            "FAILED" -> R.drawable.ic_vehicle_check_warning
            else -> R.drawable.ic_vehicle_check_basic
        }
        view.setIcon(icon)
    }

    private fun updateStatusTextColor(statusType: String?) {
        when (statusType) {
            "PASSED_BASIC",
            "PASSED_FULL" -> {
                // Green
                view.setStatusTextColorGreen()
            }
            "UNAVAILABLE" -> {
                // Grey
                view.setStatusTextColorGrey()
            }
            // A missing status type is styled the same as UNAVAILABLE.
            null -> {
                view.setStatusTextColorGrey()
            }
            else -> {
                // Blue link only when shown as a button
                if (displayAsButton) {
                    view.setStatusTextColorBlueLink()
                } else {
                    view.setStatusTextColorGrey()
                }
            }
        }
    }

    fun showVehicleCheck(fpaVehicleCheckData: FpaVehicleCheckData) {
        view.show()
        val summary = fpaVehicleCheckData.summary
        view.setTitle(summary?.title)
        view.setStatusText(summary?.status?.text)
        view.setAdditionalMessage(summary?.status?.message)
        val statusType = summary?.status?.type
        updateIcon(statusType)
        updateStatusTextColor(statusType)
        updateActionIcon(statusType)
    }
}
