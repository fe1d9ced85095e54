/*
 * Serializable title and subtitle for a collection's action, both nullable.
 */
package uk.co.zalbezo.androidconsumersearch.domain.homescreen

import java.io.Serializable

data class CollectionActionDisplayData(val title: String?, val subtitle: String?) : Serializable
