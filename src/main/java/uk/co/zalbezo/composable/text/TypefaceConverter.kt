/*
 * Loads two bundled fonts once into a cache held by the companion and shared by all instances,
 * keyed by the names in NasTypeFace. Creating an instance runs the load first, so getTypeFace
 * always finds the cache initialised.
 */
package uk.co.zalbezo.composable.text

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.design.R

class TypefaceConverter(context: Context) {

    init {
        loadFonts(context)
    }

    fun getTypeFace(typeface: String) = typefaceCache[typeface]

    object NasTypeFace {
        const val FABRIGA_REGULAR = "ATFabriga-Regular"
        const val FABRIGA_MEDIUM = "ATFabriga-Medium"
    }

    companion object {
        private lateinit var typefaceCache: Map<String, Typeface>

        fun loadFonts(context: Context) {
            // Returns early after the first load, so later contexts are ignored.
            if (::typefaceCache.isInitialized) return

            val cache = mutableMapOf<String, Typeface>()

            try {
                ResourcesCompat.getFont(context, R.font.at_fabriga_regular)?.let {
                    cache[NasTypeFace.FABRIGA_REGULAR] = it
                }
                ResourcesCompat.getFont(context, R.font.at_fabriga_medium)?.let {
                    cache[NasTypeFace.FABRIGA_MEDIUM] = it
                }
            } catch (ex: java.lang.Exception) {
                // Fonts loaded before a failure stay in the map, and loading is not retried.
                LogFactory.crashlyticsNonFatal(ex)
            }

            typefaceCache = cache
        }
    }
}
