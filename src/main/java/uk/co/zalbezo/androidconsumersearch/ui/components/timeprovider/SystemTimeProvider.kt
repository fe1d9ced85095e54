/*
 * Reads the system wall clock in epoch milliseconds on every access.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.timeprovider

class SystemTimeProvider : TimeProvider {
    override val currentTimeInMillis: Long
        get() = System.currentTimeMillis()
}
