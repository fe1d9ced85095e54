/*
 * Handles store requests from a composable screen by parsing the URI into a request descriptor,
 * compiling it, and sending it through the given CWS service in a coroutine on the main
 * dispatcher. The onResponse callback is passed to sendRequest unchanged.
 */
package uk.co.zalbezo.androidconsumersearch.composable

import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject
import uk.co.zalbezo.androidconsumersearch.domain.EventBusCwsService
import uk.co.zalbezo.composable.StoreRequestDispatcher
import uk.co.zalbezo.composable.uri.ComposableRequestFactory
import uk.co.zalbezo.composable.uri.OpenPageUriParser

@StabilityInferred(parameters = 0)
class StorePatcher(val cwsService: EventBusCwsService) : StoreRequestDispatcher {
    private val requestFactory: ComposableRequestFactory by inject(ComposableRequestFactory::class.java)

    private val uriParser: OpenPageUriParser by inject(OpenPageUriParser::class.java)

    /**
     * Owned by this instance rather than by a lifecycle, and nothing here cancels it.
     */
    val scope = CoroutineScope(Dispatchers.Main)

    override fun makeRequest(requestUri: String, onResponse: (Result<String>) -> Unit) {
        // Parsing and compiling run synchronously on the caller's thread, so a bad URI throws to
        // the caller before anything is launched.
        val request = uriParser.parseUriToRequestDescriptor(requestUri)

        val requestAction = requestFactory.compileRequest(request)

        scope.launch {
            // requestAction is invoked inside the coroutine, so the request itself is produced
            // there.
            cwsService.sendRequest(requestAction(), onResponse)
        }
    }
}
