/*
 * Groups a list of facets under a title and subtitle; any field may be null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class GsonNewCarFacetOption(
        val title: String?,
        val subtitle: String?,
        val facets: List<GsonNewCarFacet>?)
