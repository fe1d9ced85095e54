/*
 * Collects every query parameter of a URI as ordered key/value pairs, keeping repeated keys, and
 * looks up values by key.
 */
package uk.co.zalbezo.composable.uri

import android.net.Uri

import uk.co.zalbezo.androidconsumersearch.logging.LogFactory

data class ParamBundle(val items: List<Pair<String, String>>) {
  companion object {
    private val EMPTY = ParamBundle(emptyList())

    /**
     * If parsing throws, the failure is logged and the shared empty bundle is returned, so lookups
     * yield no values.
     */
    fun fromUri(uri: String): ParamBundle {
      return try {
        Uri.parse(uri)
      } catch (e: Exception) {
        LogFactory.crashlyticsLog(ParamBundle::class.simpleName, "Failed to parse uri string: $uri")
        null
      }?.let { parsedUri ->
        val items = parsedUri.queryParameterNames.flatMap { key ->
          parsedUri.getQueryParameters(key).map { key to it }
        }
        ParamBundle(items)
      } ?: EMPTY
    }
  }

  fun containsKey(key: String) = get(key).isNotEmpty()

  fun first(key: String) = get(key).firstOrNull()

  fun get(key: String) = items.filter { it.first == key }.map { it.second }
}
