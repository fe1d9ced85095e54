/*
 * Holds one URI string, which close() clears back to null.
 */
package uk.co.zalbezo.composable.uri

import java.io.Closeable

class ReloadUriCache : Closeable {

    var uri: String? = null

    override fun close() {
        uri = null
    }
}
