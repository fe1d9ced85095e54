/*
 * Computes HMAC-SHA256 over the text's UTF-8 bytes with a fixed key and returns the result as
 * Base64.
 */
package uk.co.zalbezo.multiplatform.store

import okio.ByteString.Companion.encodeUtf8

class ChecksumForStringImpl:ChecksumForString {
    override fun getChecksum(text: String): String {
        return text.encodeUtf8()
            .hmacSha256("HMAC_SECRET_PLACEHOLDER".encodeUtf8())
            .base64()
    }
}
