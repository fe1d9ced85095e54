/*
 * Text for a search form; all properties are var, so changing one after construction also changes
 * equals and hashCode.
 */
package uk.co.zalbezo.androidconsumersearch.domain.homescreen

import java.io.Serializable

data class SearchFormDisplayData(
    var actionText: String?,
    var make: String?,
    var model: String?,
    var singularButtonText: String?,
    var pluralButtonText: String?,
    var fallbackButtonText: String?
) : Serializable
