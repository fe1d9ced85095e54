/*
 * Captures the Context cache and files directories before any storage path is read.
 */
package uk.co.zalbezo.multiplatform.io

import android.content.Context

fun initFileStorage(context: Context) {
    cacheDir = context.cacheDir.absolutePath
    filesDir = context.filesDir.absolutePath
}
