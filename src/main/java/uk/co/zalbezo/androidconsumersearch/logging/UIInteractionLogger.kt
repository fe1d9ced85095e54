/*
 * Contract for starting UI interaction logging and attaching custom key/value tags.
 */
package uk.co.zalbezo.androidconsumersearch.logging

interface UIInteractionLogger {
    fun setupLogging()

    fun setCustomTag(key: String, value: String)

}
