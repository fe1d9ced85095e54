/*
 * Holds the URI left after removing overrides, with the overriding channel and headers.
 */
package uk.co.zalbezo.composable.uri.fixturesManager

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel

data class FixtureOverrides(
    val uri: String?,
    val channel: Channel?,
    val headers: Map<String, String>?,
)
