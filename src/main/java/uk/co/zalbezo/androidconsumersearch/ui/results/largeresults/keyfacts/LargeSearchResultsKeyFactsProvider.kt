/*
 * Builds one horizontal row per key fact: a tinted icon, a 4dp spacer, then the text. A fact with
 * a link gets the action colour on its icon and text. Tapping a linked fact sends two system
 * events on the event bus, one to open the URL externally and one to track it. The icon enum maps
 * to a drawable; a null or unmapped icon leaves the icon view without a background.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results.largeresults.keyfacts

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResult
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils

class LargeSearchResultsKeyFactsProvider(
    private val eventBus: EventBus,
    private val localContext: Context
) {
    fun makeKeyFact(keyFact: SearchResult.KeyFactBulletPoint?): View {
        val container = LinearLayoutCompat(localContext)
        container.orientation = LinearLayoutCompat.HORIZONTAL
        // generateViewId returns an id that does not clash with other generated ids, so each row
        // built here gets its own id.
        container.id = View.generateViewId()

        val iconView: View = AppCompatImageView(container.context)
        // Linked key facts get the action colour on their icon
        val tintColor = if (keyFact?.link != null) R.color.ui_action else R.color.ui_title
        // The tint is set on the background because the icon drawable is applied as the background
        // below, not as an image.
        iconView.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(iconView.context, tintColor))
        // SRC_ATOP draws the tint colour only over the drawable's opaque pixels, so the icon keeps
        // its shape.
        iconView.backgroundTintMode = PorterDuff.Mode.SRC_ATOP
        val drawable = getIconDrawable(keyFact?.icon)
        // With no drawable the background stays unset, so the row shows an empty icon view with
        // nothing to tint.
        if (drawable != null) {
            iconView.background = drawable
        }
        container.addView(iconView)
        container.addView(makeSpace())

        // Wrapping the context in the style makes the text view take its attributes from that
        // style through the theme.
        val buttonText = AppCompatTextView(ContextThemeWrapper(container.context, R.style.largeResultKeyFacts))
        // A null key fact still yields a row, with title tint, no icon and no text.
        buttonText.text = keyFact?.text
        // Copying the link into a local val lets the click lambda capture a non-null String.
        val link = keyFact?.link
        if (link != null) {
            buttonText.setTextColor(ContextCompat.getColor(buttonText.context, R.color.ui_action))
            buttonText.setOnClickListener {
                openUrl(link)
            }
        }
        container.addView(buttonText)
        return container
    }

    private fun openUrl(it: String) {
        // Both events carry the same URL under EventKey.URL; the open event is sent before the
        // tracking event.
        eventBus.activateSystemEvent(SystemEvent.OPEN_URI_EXTERNAL, EventBus.createEventParam(EventKey.URL, it))
        eventBus.activateSystemEvent(SystemEvent.TRACK_WEB_PAGE, EventBus.createEventParam(EventKey.URL, it))
    }

    private fun getIconDrawable(icon: SearchResult.KeyFactBulletPoint.Icon?): Drawable? {
        val iconId = when (icon) {
            SearchResult.KeyFactBulletPoint.Icon.MILEAGE_ICON_NAME -> R.drawable.ic_speedometer
            SearchResult.KeyFactBulletPoint.Icon.YEAR_ICON_NAME -> R.drawable.ic_service_history
            SearchResult.KeyFactBulletPoint.Icon.MOTORHOME_BERTH_ICON_NAME -> R.drawable.ic_motorhome_berth
            SearchResult.KeyFactBulletPoint.Icon.CARAVAN_BERTH_ICON_NAME -> R.drawable.ic_caravan_berth
            SearchResult.KeyFactBulletPoint.Icon.TRUCK_BODY_TYPE_ICON_NAME -> R.drawable.ic_truck
            SearchResult.KeyFactBulletPoint.Icon.PLANT_STYLE_ICON_NAME -> R.drawable.ic_plant
            SearchResult.KeyFactBulletPoint.Icon.FARM_STYLE_ICON_NAME -> R.drawable.ic_farm
            SearchResult.KeyFactBulletPoint.Icon.TIME_ICON_NAME -> R.drawable.ic_time
            SearchResult.KeyFactBulletPoint.Icon.LOCATION_ICON_NAME -> R.drawable.ic_map_pin
            SearchResult.KeyFactBulletPoint.Icon.WEIGHT -> R.drawable.ic_weight
            SearchResult.KeyFactBulletPoint.Icon.KEY_FACT_DELIVERY -> R.drawable.ic_key_fact_delivery
            SearchResult.KeyFactBulletPoint.Icon.KEY_FACT_INFO -> R.drawable.ic_key_fact_info
            SearchResult.KeyFactBulletPoint.Icon.ROAD_TAX -> R.drawable.ic_road_tax
            SearchResult.KeyFactBulletPoint.Icon.RECENTLY_VIEWED -> R.drawable.ic_recently_viewed
            else -> null
        }

        // ContextCompat resolves the id against the provider's context; a null id skips the lookup
        // and returns null.
        return iconId?.let { ContextCompat.getDrawable(localContext, it) }
    }

    private fun makeSpace(): Space {
        val space = Space(localContext)
        val resources = space.context.resources
        val width = AndroidUtils.convertDpToPixels(resources, 4)
        // The width is a fixed 4dp converted to pixels for the current density, and the height
        // wraps its content.
        space.layoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        return space
    }
}
