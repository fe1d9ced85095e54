/*
 * A SearchOption carrying its own header flag, which isGroupHeader returns; options are not
 * headers unless isHeader is set.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search.options

class GroupedSearchOption(
    name: String?,
    value: String?,
    count: String? = null,
    private val isHeader: Boolean = false
) : SearchOption(name, value, count) {

    override fun isGroupHeader(): Boolean {
        return isHeader
    }
}
