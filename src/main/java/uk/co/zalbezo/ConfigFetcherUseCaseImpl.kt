/*
 * Implements ConfigFetcher by passing each fetchLatest call straight to the injected
 * ConfigRepository.
 */
package uk.co.zalbezo

import uk.co.zalbezo.multiplatform.config.ConfigRepository

class ConfigFetcherUseCaseImpl(private val configRepository: ConfigRepository): ConfigFetcher {
    override fun fetchLatest() {
        configRepository.fetchLatest()
    }
}
