/*
 * Creates a map view from a map schema component, sized to full width and a schema height given in
 * dp, and initialises it with the activity's fragment manager and the schema's coordinates and pin
 * title. On phones in landscape, side margins narrow the map, while tablets keep full width.
 * Modifiers are always null, so schema modifiers are never applied to the map.
 */
package uk.co.zalbezo.composable.components

import android.content.res.Configuration
import android.view.ViewGroup
import android.widget.LinearLayout
import uk.co.zalbezo.composable.R
import uk.co.zalbezo.composable.ValueConverter
import uk.co.zalbezo.design.views.ATMap
import uk.co.zalbezo.design.views.MapData
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import android.view.View

internal class MapComponent(private val schema: Schema12.Component.Map) : Component(schema) {
    override fun onCreateView(
        screenScope: ScreenScope,
        componentTreeScope: ComponentTreeScope
    ): View {
        return ATMap(screenScope.context).apply {
            val isLandscape = context.resources.configuration.orientation ==
                Configuration.ORIENTATION_LANDSCAPE
            val isTablet: Boolean = context.resources.getBoolean(R.bool.isTablet)

            val fragmentManager = screenScope.activityInteractionHandler.fragmentManagerWrapper
            val latitude = schema.latLong.latitude
            val longitude = schema.latLong.longitude
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ValueConverter(context).dpToPx(schema.height)
            ).apply {
                // Example: a phone in landscape gets 50 dp, converted to pixels, as both its left
                // and right margin.
                if (isLandscape && !isTablet) {
                    val horizontalPadding = ValueConverter(context).dpToPx(50)
                    setMargins(horizontalPadding, 0, horizontalPadding, 0)
                }
            }
            // A missing pin title is passed as an empty string.
            init(
                fragmentManager,
                MapData(latitude, longitude, schema.pinTitle ?: "")
            )
        }
    }

    override val modifiers: Schema12.Modifiers? get() = null
}
