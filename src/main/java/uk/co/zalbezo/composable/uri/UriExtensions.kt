/*
 * String helpers that build a ParamBundle from a URI and split "key:value" text into a decoded
 * pair.
 */
package uk.co.zalbezo.composable.uri

import android.net.Uri

val String.paramBundle get() = ParamBundle.fromUri(this)

/**
 * Gives null unless the split yields exactly two parts.
 */
fun String.toPairOrNull(delimiter: String, limit: Int = 0) = split(delimiter, limit = limit)
    .takeIf { it.size == 2 }?.let { it[0].urlDecode() to it[1].urlDecode() }

fun String.urlDecode(): String = Uri.decode(this)
