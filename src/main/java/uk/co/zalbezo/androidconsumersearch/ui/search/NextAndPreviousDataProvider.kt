/*
 * Returns advert data one step forward or back from an optional index, or null.
 */
package uk.co.zalbezo.androidconsumersearch.ui.search

interface NextAndPreviousDataProvider {
    fun getAdvert(next: Boolean, nextAndPreviousIndex: Int?): NextAndPreviousData?
}
