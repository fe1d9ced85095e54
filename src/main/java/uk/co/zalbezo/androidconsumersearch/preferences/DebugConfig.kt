/*
 * Holds the debug flag and mutable debug settings.
 */
package uk.co.zalbezo.androidconsumersearch.preferences

class DebugConfig(val debugEnabled: Boolean) {
    var showComposableSectionBounds = false
    val stubHeaderKeys = mutableListOf<String>()
}
