/*
 * Base fragment that hosts a WebView held in WebViewFragmentViewModel, with subclasses supplying
 * only the url. onCreateView inflates the layout, gets the view model and observes its WebView,
 * placing each emitted WebView into the container. A DownloadBroadcastListener tied to the
 * container is registered for download-complete broadcasts between onResume and onPause, so the
 * snackbar offer appears only while the fragment is resumed.
 */
package uk.co.zalbezo.androidconsumersearch.ui.webview

import android.app.DownloadManager
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import uk.co.zalbezo.androidconsumersearch.databinding.FragmentAtWebviewBinding
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment

abstract class AbstractATWebViewFragment : BaseFragment() {

    abstract val url: String?
    lateinit var binding: FragmentAtWebviewBinding

    var viewModel: WebViewFragmentViewModel? = null
    private var downloadListener: DownloadBroadcastListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAtWebviewBinding.inflate(inflater, container, false)
        setUpWebView(binding.webViewContainer)

        this.activity?.also {
            downloadListener = DownloadBroadcastListener(it, binding.webViewContainer)
        }

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        activity?.also { activity ->
            downloadListener?.also {
                // Pairs with the registration in onResume; the same listener is kept and
                // registered again on each resume.
                activity.unregisterReceiver(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        activity?.also { activity ->
            downloadListener?.also {
                ContextCompat.registerReceiver(
                    activity,
                    it,
                    IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                    ContextCompat.RECEIVER_EXPORTED
                )
            }
        }
    }

    fun setUpWebView(webViewContainer: FrameLayout) {

        val provider = WebViewFragmentViewModel.WebViewFragmentViewModelProvider(requireContext(), url)

        // ViewModelProvider returns this fragment's existing view model when there is one, so the
        // same WebView can be handed back after the view is recreated.
        viewModel = ViewModelProvider(this, provider).get(WebViewFragmentViewModel::class.java).apply {
            webView().observe(viewLifecycleOwner) {
                addWebViewToContainer(webViewContainer, it)
            }
        }
    }

    companion object {
        /**
         * A View can have only one parent, so the WebView is detached from any earlier container
         * before it is added here.
         */
        private fun addWebViewToContainer(webViewContainer: FrameLayout, webView: WebView) {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webViewContainer.addView(webView)
            webView.requestFocus()
        }
    }
}
