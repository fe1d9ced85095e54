/*
 * Holds one facet value with its display name, selection flags and count. Every field may be null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonNewCarFacet(
        val displayName: String?,
        val matchesAll: Boolean?,
        val isSelected: Boolean?,
        val value: String?,
        val count: Int?)
