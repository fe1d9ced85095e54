/*
 * Wraps a nullable list of group strings, compared by value as a data class.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonABTestAllocation(
    val groups: List<String>?
)
