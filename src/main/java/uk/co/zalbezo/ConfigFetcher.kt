/*
 * Single-method contract; fetchLatest returns nothing, so callers observe results elsewhere.
 */
package uk.co.zalbezo

interface ConfigFetcher {
    fun fetchLatest()
}
