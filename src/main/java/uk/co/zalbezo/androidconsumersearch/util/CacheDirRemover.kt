/*
 * Deletes the old "images" folder under the external cache one time, and keeps a preference flag
 * so it isn't tried again.
 */
package uk.co.zalbezo.androidconsumersearch.util

import android.content.Context
import java.io.File
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory

object CacheDirRemover {

    fun removeOldCache(context: Context, traderPreferences: TraderPreferences) {
        val oldCacheHasBeenRemoved = traderPreferences.getBoolean("old_cache_removed_key")
        if (!oldCacheHasBeenRemoved) {
            try {
                // Without an external cache directory, no flag is saved, so the check runs again
                // next time.
                context.externalCacheDir?.path?.let { path ->
                    val isRemoved = File(path + File.separator + "images")
                            .takeIf { it.exists() }
                            ?.deleteRecursively() ?: true

                    traderPreferences.saveBoolean("old_cache_removed_key", isRemoved)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogFactory.crashlyticsNonFatal(Throwable(e))
            }
        }
    }
}
