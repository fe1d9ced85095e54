package uk.co.zalbezo.composable.uri.fixturesManager

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import java.io.Serializable

/**
 * This class is intended for use with GSON as in the code below:
 * ```
 * Gson().fromJson(
 *     clientOverrides ?: return null,
 *     ClientOverrides::class.java,
 * )
 * ```
 */
@SuppressWarnings("UnnecessaryAbstractClass")
internal data class ClientOverrides(
    val channel: Channel?,
    val headers: List<OverrideHeader>?,
) : Serializable {
    /**
     * Kept as a list of key/value pairs; FixtureOverridesManager turns it into a map, where a
     * repeated key keeps its last value.
     */
    internal data class OverrideHeader(
        val key: String,
        val value: String,
    ) : Serializable
}
