/*
 * Supplies AbstractATWebViewFragment with its url, read each time from the arguments that
 * newInstance writes under KEY_URL. A fragment created without newInstance has a null url.
 */
package uk.co.zalbezo.androidconsumersearch.ui.webview

import androidx.core.os.bundleOf

/**
 * The web page of FullScreenWebActivity; the url comes from the "keyUrl" argument.
 */
class FullScreenWebFragment : AbstractATWebViewFragment() {

    override val url: String?
        get() = arguments?.getString(KEY_URL)

    companion object {
        private const val KEY_URL = "keyUrl"

        @JvmStatic
        fun newInstance(url: String?): FullScreenWebFragment =
            FullScreenWebFragment().apply { arguments = bundleOf(KEY_URL to url) }
    }
}
