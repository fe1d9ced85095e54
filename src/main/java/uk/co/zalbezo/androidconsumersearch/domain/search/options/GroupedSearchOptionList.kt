/*
 * Wraps a read-only list of grouped options with positional access; getItem throws for positions
 * outside zero to size minus one.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search.options

class GroupedSearchOptionList(
    val options: List<GroupedSearchOption> = emptyList()
) {
    fun getItem(position: Int): GroupedSearchOption {
        return options[position]
    }

    fun size(): Int {
        return options.size
    }
}
