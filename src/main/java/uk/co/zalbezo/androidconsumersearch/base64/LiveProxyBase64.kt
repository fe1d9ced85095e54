/*
 * Implements ProxyBase64 with Android's Base64 using NO_WRAP, so encoded text has no line breaks,
 * and decoded bytes are read back as UTF-8 text.
 */
package uk.co.zalbezo.androidconsumersearch.base64

import android.util.Base64
import androidx.compose.runtime.internal.StabilityInferred
import kotlin.text.Charsets

@StabilityInferred(parameters = 1)
class LiveProxyBase64 : ProxyBase64 {
    override fun encode(input: ByteArray): String {
        return Base64.encodeToString(input, Base64.NO_WRAP)
    }

    override fun decode(encodedValue: String): String {
        return String(Base64.decode(encodedValue, Base64.NO_WRAP), Charsets.UTF_8)
    }
}
