/*
 * Named group of tech spec items, with a mutable isExpanded flag that defaults to false.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs

import java.io.Serializable

data class TechSpecsSectionItem(
    val sectionName: String?,
    val displayItems: List<TechSpecsDisplayItem>?,
    var isExpanded: Boolean = false
)
    : Serializable
