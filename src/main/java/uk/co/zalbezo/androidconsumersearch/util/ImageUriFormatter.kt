/*
 * Puts size tokens in place of the {resize} placeholder in image URIs, or removes the placeholder
 * to get the full-size image. For width-and-height sizing, an A/B test read from Koin on each call
 * decides between replacing the placeholder and using an injected ImageFormatter.
 */
package uk.co.zalbezo.androidconsumersearch.util

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import org.koin.java.KoinJavaComponent
import org.koin.mp.KoinPlatformTools
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.androidconsumersearch.abtesting.ActiveABTest
import unnamed.ImageFormatter

object ImageUriFormatter {
    @JvmStatic
    @JvmOverloads
    fun setWidthAndHeightOnImageUri(uri: String?, width:Int, height:Int? = null): String? {
        // With the test on, only the width goes to the formatter, so any height is ignored.
        return if (KoinJavaComponent.get<ABTestManager>(ABTestManager::class.java).isTestEnabled(ActiveABTest.IMAGE_WIDTH)) {
             uri?.let { KoinPlatformTools.defaultContext().get().get<ImageFormatter>().format(uri, width) }
        } else {
            // A null height leaves only the width, e.g. width 300 gives "w300".
            uri?.replace("{resize}", if (height == null) "w${width}" else "w${width}h${height}")
        }
    }

    @JvmStatic
    fun getFullSizeImageUri(uri: String):String {
        // The leading slash is removed too, so no empty path segment is left behind.
        return uri.replace("/{resize}", "")
    }

    @JvmStatic
    fun setHeightOnImageUri(uri: String?, height: Int): String? {
        return uri?.replace("{resize}", "h${height}")
    }
}
