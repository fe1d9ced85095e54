/*
 * Defines the screen operations the details presenter drives: loading is shown on start, then each
 * section is filled item by item once a check arrives, and action state is reset before one action
 * style is shown.
 */
package uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck

import androidx.annotation.DrawableRes

import uk.co.zalbezo.androidconsumersearch.domain.fpa.FpaVehicleCheckData
import uk.co.zalbezo.androidconsumersearch.util.customspan.CustomTextBuilder

interface VehicleCheckDetailsView {
    fun setLoadingVisible(isVisible: Boolean)
    fun showErrorMessage(message: String)

    fun setCheckPanelData(data: FpaVehicleCheckData)

    fun setAdvisoryPanelVisible(isVisible: Boolean)
    fun addAdvisoryItem(title: String?, content: CustomTextBuilder)

    fun addCheckListTextValueItem(title: String, value: String)
    /**
     * The icon is 0 when the item's status is not PASSED, FAILED or WARNING.
     */
    fun addCheckListDropdownItem(@DrawableRes icon: Int, title: String, tooltip: String)

    fun setFooter(text: CustomTextBuilder)

    fun setActionDisclaimer(text: String)
    fun showActionButton(title: String)
    fun showActionText(title: String)
    /**
     * Called before every action binding, so a check with no action leaves it hidden.
     */
    fun hideAction()
}
