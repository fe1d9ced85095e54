/*
 * Wraps the static MapStyleOptions loader with a held Context, so callers can load raw-resource
 * map styles by resource id alone.
 */
package uk.co.zalbezo.androidconsumersearch.darkmode.maps

import android.content.Context
import androidx.annotation.RawRes
import com.google.android.gms.maps.model.MapStyleOptions

class MapStyleOptionsWrapper(val context: Context) {

    fun loadRawResourceStyle(@RawRes rawResId: Int): MapStyleOptions {
        return MapStyleOptions.loadRawResourceStyle(context, rawResId)
    }
}
