/*
 * Contract that the presenter drives; VehicleCheckPanel implements it, so the presenter can run
 * against a fake without Android views.
 */
package uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck.widget

import androidx.annotation.DrawableRes

interface VehicleCheckPanelView {
    fun hide()
    fun setActionIconVisible(isVisible: Boolean)
    fun setAdditionalMessage(additionalMessage: String?)
    fun setIcon(@DrawableRes icon: Int)
    fun setStatusText(status: String?)
    fun setStatusTextColorBlueLink()
    fun setStatusTextColorGreen()
    fun setStatusTextColorGrey()
    fun setTitle(title: String?)
    fun show()
}
