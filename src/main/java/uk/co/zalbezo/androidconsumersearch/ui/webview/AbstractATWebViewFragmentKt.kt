/*
 * Returns a new mutable map on each call, holding a single Referer header.
 */
@file:JvmName("AbstractATWebViewFragmentKt")

package uk.co.zalbezo.androidconsumersearch.ui.webview

fun getAdditionalHttpHeaders(): MutableMap<String, String> = mutableMapOf("Referer" to "https://www.carlistings.example")
