/*
 * Search criteria as string key-value pairs for OpenSearchAction; the map may be null.
 */
package uk.co.zalbezo.androidconsumersearch.domain.homescreen

import java.io.Serializable

data class SearchActionData(
    val criteria: Map<String, String>?
) : Serializable
