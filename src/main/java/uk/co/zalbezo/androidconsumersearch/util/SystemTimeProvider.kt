/*
 * Supplies the current wall-clock time in milliseconds through TimeProvider.
 */
package uk.co.zalbezo.androidconsumersearch.util

class SystemTimeProvider : TimeProvider {
    override fun currentMillis(): Long {
        return System.currentTimeMillis()
    }
}
