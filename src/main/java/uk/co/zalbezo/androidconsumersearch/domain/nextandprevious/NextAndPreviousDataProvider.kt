/*
 * Supplies the advert data for a next or previous step, or null when there is none.
 */
package uk.co.zalbezo.androidconsumersearch.domain.nextandprevious

import uk.co.zalbezo.androidconsumersearch.ui.search.NextAndPreviousData

interface NextAndPreviousDataProvider {

    fun getAdvert(next: Boolean, nextAndPreviousIndex: Int?): NextAndPreviousData?
}
