/*
 * Holds the page position of a result set and works out the next page number, falling back to the
 * current page when there is no next one.
 */
package uk.co.zalbezo.androidconsumersearch.domain.results

import java.io.Serializable

class Paginator(val currentPage: Int,
                private val totalPages: Int,
                val totalResults: Int) : Serializable {

    private val nextPageNumber: Int = if (currentPage < totalPages) (currentPage + 1) else -1

    val nextPage: Int
        get() = if (!hasNext()) currentPage else nextPageNumber

    val isFirst: Boolean
        get() = !(currentPage > 1)

    /**
     * Example: page 3 of 3 gives nextPageNumber -1, so nextPage returns 3.
     */
    fun hasNext(): Boolean = ((nextPageNumber != -1) && (currentPage != totalPages) && (totalPages > 1))

    companion object {
        private const val serialVersionUID = 8547994161543290633L
        private val default = Paginator(1, -1, 0)

        @JvmStatic
        fun getDefault(): Paginator = default
    }
}
