package uk.co.zalbezo.composable

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel

/**
 * Provides session context information.
 */
interface SessionContextManager {
    /**
     * Returns the current distribution channel.
     */
    val currentChannel: Channel

    /**
     * Returns a map that represents session context information. Provide a list of the requested keys.
     */
    fun getContextInfo(
        items: List<String>
    ): Map<String, Any?>
}
