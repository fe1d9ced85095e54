/*
 * Shows or hides the no-results message and the search spinner according to a LoadingState; a null
 * view or a missing child is ignored.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results

import android.view.View
import uk.co.zalbezo.androidconsumersearch.R

fun setLoadingState(loadingState: LoadingState, view: View?) {
    view?.let {
        val noResultsMessage = view.findViewById<View?>(R.id.noResultsMessage)
        val spinner = view.findViewById<View?>(R.id.searchPerformSpinner)
        noResultsMessage?.visibility = loadingState.noResultsMessageVisibility
        spinner?.visibility = loadingState.spinnerVisibility
    }
}
