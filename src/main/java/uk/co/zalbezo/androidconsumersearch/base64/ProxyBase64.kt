/*
 * Abstracts Base64 encoding of bytes and decoding back to a string.
 */
package uk.co.zalbezo.androidconsumersearch.base64

interface ProxyBase64 {
    fun encode(input: ByteArray): String
    fun decode(encodedValue: String): String
}
