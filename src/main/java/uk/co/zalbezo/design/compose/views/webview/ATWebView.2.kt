package uk.co.zalbezo.design.compose.views.webview

import android.webkit.WebView
import androidx.compose.runtime.Composable

// Composable content for a WebView that renders nothing
internal val emptyWebViewContent: @Composable (WebView) -> Unit = {}
