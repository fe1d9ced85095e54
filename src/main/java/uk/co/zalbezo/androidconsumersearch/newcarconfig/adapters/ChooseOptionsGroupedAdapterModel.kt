/*
 * Describes one group of items, with an optional title and subtitle and mutable flags for
 * expansion, separator and column count.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.adapters

data class ChooseOptionsGroupedAdapterModel<T>(
    val title: String? = null,
    val subtitle: String? = null,
    var expandable: Boolean = false,
    var expanded: Boolean = false,
    var displaySeparator: Boolean = false,
    var columns: Int = 1,
    val items: List<T>
)
