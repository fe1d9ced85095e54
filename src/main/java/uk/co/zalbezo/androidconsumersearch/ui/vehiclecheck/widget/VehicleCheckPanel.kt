/*
 * Custom ConstraintLayout that shows one vehicle check summary and acts as the passive view in a
 * presenter pair. A caller passes data to loadVehicleCheck, which hands it to
 * VehicleCheckPanelPresenter. The presenter decides the title, status text, colour, icon and
 * action icon visibility, then calls back into the setters here, which only touch the inflated
 * binding. The presenter is built during field initialisation, before the init block inflates the
 * layout, so no setter may run until construction has finished.
 */
package uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.ViewVehicleCheckPanelBinding
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FpaVehicleCheckData

class VehicleCheckPanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
), VehicleCheckPanelView {

    private lateinit var binding: ViewVehicleCheckPanelBinding

    /**
     * Settable from tests so that another presenter can be swapped in; by default it wraps this
     * panel.
     */
    @set:VisibleForTesting
    internal var presenter = VehicleCheckPanelPresenter(this)

    init {
        inflateBinding()
    }

    private fun inflateBinding(): ViewVehicleCheckPanelBinding {
        // Passing this panel as the parent with attach set to true inflates the layout straight
        // into the panel, so the panel itself is the layout's root container.
        binding = ViewVehicleCheckPanelBinding.inflate(LayoutInflater.from(context), this, true)
        return binding
    }

    override fun hide() {
        visibility = GONE
    }

    fun loadVehicleCheck(checkData: FpaVehicleCheckData, hasAction: Boolean) {
        // Must be set before showVehicleCheck, because the presenter reads it when choosing the
        // status colour and whether to show the action icon.
        presenter.displayAsButton = hasAction
        presenter.showVehicleCheck(checkData)
    }

    override fun setActionIconVisible(isVisible: Boolean) {
        binding.vehicleCheckActionIcon.visibility = if (isVisible) VISIBLE else GONE
    }

    override fun setAdditionalMessage(additionalMessage: String?) {
        // A null, empty or whitespace-only message hides the view with GONE, so it takes no layout
        // space instead of leaving an empty line.
        if (additionalMessage.isNullOrBlank()) {
            binding.vehicleCheckAdditionalMessage.visibility = GONE
        } else {
            binding.vehicleCheckAdditionalMessage.visibility = VISIBLE
            binding.vehicleCheckAdditionalMessage.text = additionalMessage
        }
    }

    override fun setIcon(@DrawableRes icon: Int) {
        binding.vehicleCheckIcon.setImageResource(icon)
    }

    override fun setStatusText(status: String?) {
        binding.vehicleCheckStatusValue.text = status
    }

    override fun setStatusTextColorBlueLink() {
        binding.vehicleCheckStatusValue.setTextColor(
            ContextCompat.getColor(context, R.color.ui_action)
        )
    }

    override fun setStatusTextColorGreen() {
        binding.vehicleCheckStatusValue.setTextColor(
            ContextCompat.getColor(context, R.color.green_dark)
        )
    }

    override fun setStatusTextColorGrey() {
        binding.vehicleCheckStatusValue.setTextColor(
            ContextCompat.getColor(context, R.color.ui_copy)
        )
    }

    override fun setTitle(title: String?) {
        binding.vehicleCheckTitle.text = title
    }

    override fun show() {
        visibility = VISIBLE
    }
}
