/*
 * Exposes the current time in milliseconds through an interface that other implementations can
 * replace.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.timeprovider

interface TimeProvider {
    val currentTimeInMillis: Long
}
