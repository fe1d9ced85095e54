/*
 * Contract for turning a string into a checksum string for comparison.
 */
package uk.co.zalbezo.multiplatform.store

interface ChecksumForString {
    fun getChecksum(text:String):String
}
