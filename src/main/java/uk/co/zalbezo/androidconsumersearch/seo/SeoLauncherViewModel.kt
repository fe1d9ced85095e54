package uk.co.zalbezo.androidconsumersearch.seo

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import uk.co.zalbezo.androidconsumersearch.domain.CoroutineViewModel
import uk.co.zalbezo.androidconsumersearch.domain.DispatcherProvider
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory

/**
 * The view model that turns an SEO url into search criteria
 */
class SeoLauncherViewModel(
    private val repository: SeoUrlRepository,
    dispatcherProvider: DispatcherProvider
) : CoroutineViewModel(dispatcherProvider.coroutineContext) {
    /**
     * Null means no result yet; an empty map means the lookup failed and the default search should
     * be used.
     */
    private val mutableSearchCriteria = MutableStateFlow<Map<String, ArrayList<String>>?>(null)

    /**
     * A flow of SEO search criteria from the CWS endpoint
     */
    val searchCriteria: StateFlow<Map<String, ArrayList<String>>?> = mutableSearchCriteria

    init {
        // Ties the repository's lifetime to the view model, so the service is closed when the view
        // model is cleared.
        addCloseable(repository)
    }

    /**
     * Retrieve a series of search parameters from the CWS endpoint to start a search
     *
     * @param interceptedUrl - The SEO Url as a String
     */
    fun getSeoSearchCriteria(interceptedUrl: String) {
        // Each call starts a new request; with overlapping calls, whichever finishes last sets the
        // value.
        launch {
            repository.getSeoCriteria(interceptedUrl).fold(
                onSuccess = { criteria ->
                    mutableSearchCriteria.value = criteria
                },
                onFailure = {
                    LogFactory.crashlyticsLog(this.javaClass.simpleName, it.message)
                    // There was an error when fetching the search parameters, revert to default search
                    mutableSearchCriteria.value = emptyMap()
                }
            )
        }
    }
}
