/*
 * Abstracts reading the current time in milliseconds, so callers can use any source.
 */
package uk.co.zalbezo.androidconsumersearch.util

interface TimeProvider {
    fun currentMillis(): Long
}
