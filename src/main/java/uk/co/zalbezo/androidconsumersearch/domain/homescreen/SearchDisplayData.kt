/*
 * Serializable display fields for a search entry, each of them nullable.
 */
package uk.co.zalbezo.androidconsumersearch.domain.homescreen

import java.io.Serializable

data class SearchDisplayData(
    val title: String?,
    val subtitle: String?,
    val imageUrl: String?,
    val discount: String?
) : Serializable
