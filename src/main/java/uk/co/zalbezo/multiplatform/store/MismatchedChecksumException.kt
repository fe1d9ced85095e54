/*
 * Thrown when JavaScript text's checksum differs; the message quotes the expected and actual
 * values.
 */
package uk.co.zalbezo.multiplatform.store

class MismatchedChecksumException(expected: String, actual: String) : Exception(
    "Checksum of javascript does not match. " +
            "Expected \"$expected\" but got \"$actual\"."
)
