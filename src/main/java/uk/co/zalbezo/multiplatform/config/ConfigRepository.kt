package uk.co.zalbezo.multiplatform.config

interface ConfigRepository {
    /**
     * Returns immediately; load does not wait for it.
     */
    fun fetchLatest()
    fun load(): Config
}
