/*
 * Shows one URL in an Android WebView inflated from a layout binding and placed in a Compose box,
 * with JavaScript turned on. Page start and finish events and touch presses and releases are
 * passed to the caller through callbacks. The factory stores the new WebView in remembered state;
 * that change triggers another composition, which hands the WebView to the content lambda. In
 * preview (inspection) mode a grey placeholder labelled with the test tag is drawn instead of a
 * WebView.
 */
package uk.co.zalbezo.design.compose.views.webview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.databinding.AtWebViewBinding

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun ATWebView(
    url: String,
    testScreenTag: String,
    modifier: Modifier,
    handleCrossDomainLinks: Boolean = true,
    onPageStarted: () -> Unit,
    onPageLoaded: () -> Unit,
    onWebViewInteraction: (Boolean) -> Unit,

    /** Invoked with the WebView once it has been created */
    content: @Composable
        (WebView) -> Unit = {},
) {

    // Stays null until the AndroidView factory assigns the WebView, so the first composition never
    // calls content.
    val internalWebView: MutableState<WebView?> = remember {
        mutableStateOf(null)
    }

    internalWebView.value?.let {
        content(it)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .testTag(testScreenTag),
        contentAlignment = Alignment.Center
    ) {
        // Previews take this branch and draw only the labelled placeholder, without creating a
        // WebView.
        if (LocalInspectionMode.current) {
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .background(Color.LightGray),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = "$testScreenTag placeholder",
                )
            }
        } else {
            // The factory runs once per view, so url, handleCrossDomainLinks and the callbacks it
            // captures are those of the first composition; the empty update block does not apply
            // later values.
            AndroidView(
                factory = { context ->
                    val binding = AtWebViewBinding.inflate(LayoutInflater.from(context))

                    binding.atWebView.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.ui_black
                        )
                    )
                    binding.atWebView.webViewClient = object : WebViewClient() {
                        override fun onPageFinished(
                            webView: WebView?,
                            url: String?
                        ) {
                            onPageLoaded()
                            // Runs on every finished load, including later navigations, after
                            // onPageLoaded has been called.
                            binding.atWebView.visibility = View.VISIBLE
                        }

                        override fun onPageStarted(
                            view: WebView?,
                            url: String?,
                            favicon: Bitmap?
                        ) {
                            onPageStarted()
                        }

                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): Boolean {
                            return request?.url?.host.orEmpty().stripWwwPrefix() != Uri.parse(url).host.orEmpty().stripWwwPrefix() && !handleCrossDomainLinks
                        }
                    }

                    binding.atWebView.loadUrl(url)
                    binding.atWebView.settings.javaScriptEnabled = true
                    internalWebView.value = binding.atWebView
                    binding.root
                },
                modifier = modifier
                    .align(Alignment.Center)
                    .pointerInput(null) {
                        // The key is null and never changes, so this block is not restarted. Each
                        // gesture reports true on a press and false on a release, and the loop
                        // ends once no pointer is still down.
                        awaitEachGesture {
                            do {
                                val event = awaitPointerEvent()

                                when (event.type) {
                                    PointerEventType.Release -> onWebViewInteraction(false)
                                    PointerEventType.Press -> onWebViewInteraction(true)
                                    else -> Unit // do nothing
                                }
                            } while (event.changes.any { it.pressed })
                        }
                    },
                update = {
                    // No need to update the WebView
                    // On recomposition
                },
            )
        }
    }
}

private fun String.stripWwwPrefix(): String {
    return this.replace("www.", "")
}

// Composable content for a WebView that renders nothing
internal val emptyWebViewContent: @Composable (WebView) -> Unit = {}
