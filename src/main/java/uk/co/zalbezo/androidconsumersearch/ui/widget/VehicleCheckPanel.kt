/*
 * Shows a vehicle check result. The panel inflates its own layout when constructed; a caller then
 * passes a VehicleCheckPanelConfig to init, which picks the status icon, fills the title and the
 * newline-joined checklist, and shows or hides the link. Child views are looked up on each access
 * rather than cached, so they only resolve after inflation has attached the layout to this view.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.fpa.VehicleCheckStatus

class VehicleCheckPanel @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflateLayout()
    }

    /**
     * These getters have no backing field, so declaring them after the init block is fine: each
     * access runs findViewById against the already inflated children.
     */
    private val vehicleCheckIcon get() = findViewById<ImageView>(R.id.vehicleCheckIcon)
    private val vehicleCheckTitle get() = findViewById<TextView>(R.id.vehicleCheckTitle)
    private val vehicleCheckPoints get() = findViewById<TextView>(R.id.vehicleCheckPoints)
    private val vehicleCheckLink get() = findViewById<TextView>(R.id.vehicleCheckLink)

    private fun inflateLayout() = LayoutInflater.from(context).inflate(R.layout.vehicle_check_panel, this, true)

    fun init(context: Context, config: VehicleCheckPanelConfig) {
        // A null status skips this block entirely, leaving the icon's image and visibility as they
        // were, while any status other than the three listed hides the icon.
        config.status?.run {
            when (this) {
                VehicleCheckStatus.GREEN -> {
                    vehicleCheckIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vc_passed))
                    vehicleCheckIcon.visibility = View.VISIBLE
                }
                VehicleCheckStatus.AMBER -> {
                    vehicleCheckIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vc_failed))
                    vehicleCheckIcon.visibility = View.VISIBLE
                }
                VehicleCheckStatus.UNAVAILABLE -> {
                    vehicleCheckIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vc_unavailable))
                    vehicleCheckIcon.visibility = View.VISIBLE
                }
                else -> vehicleCheckIcon.visibility = View.GONE
            }
        }

        vehicleCheckTitle.text = config.title
        // A list of "A" and "B" becomes the two-line text "A\nB", and a null checklist sets null
        // text.
        vehicleCheckPoints.text = config.checklist?.joinToString("\n")
        config.linkText?.let {
            vehicleCheckLink.text = it
            vehicleCheckLink.visibility = View.VISIBLE
            vehicleCheckLink.setOnClickListener { config.launchVehicleCheckDetailsHandler() }
        } ?: run{
            vehicleCheckLink.visibility = View.GONE
        }
    }
}
