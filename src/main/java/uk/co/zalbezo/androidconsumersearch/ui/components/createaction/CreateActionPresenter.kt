/*
 * Turns an action URI into a composable request, sends it, and parses the JSON reply into a
 * CreateActionResponse. start parses and compiles the request, then sends it in a coroutine on the
 * main dispatcher. The callback turns a blank body or a parse error into a failure. A response
 * with an action closes the view, may store the URI in the reload cache, and fires
 * COMPOSABLE_ACTION carrying the action string. A missing action or any failure closes the view,
 * shows an error and logs it to Crashlytics.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.createaction

import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.get
import uk.co.zalbezo.androidconsumersearch.domain.EventBusCwsService
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.logging.CrashlyticsWrapper
import uk.co.zalbezo.androidconsumersearch.logging.ErrorLogger
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.AppGson
import uk.co.zalbezo.composable.uri.ComposableRequestFactory
import uk.co.zalbezo.composable.uri.OpenPageUriParser
import uk.co.zalbezo.composable.uri.ReloadUriCache

class CreateActionPresenter(
    private val uri: String,
    private val createActionView: CreateActionView,
    private val cwsService: EventBusCwsService,
    private val requestFactory: ComposableRequestFactory,
    private val eventBus: EventBus,
    private val uriParser: OpenPageUriParser = OpenPageUriParser(),
    private val logger: ErrorLogger = CrashlyticsWrapper(),
    private val reloadUriCache: ReloadUriCache = get(ReloadUriCache::class.java),
    mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) {

    private val scope = CoroutineScope(mainDispatcher)

    fun start() {
        val openPageRequest = uriParser.parseUriToOpenPageRequest(uri)
            .composableRequestDescriptor

        // The compiled request is a function that is only called inside the coroutine below.
        val compiledRequest = requestFactory.compileRequest(openPageRequest)

        scope.launch {
            cwsService.sendRequest(compiledRequest()) { result ->
                result.mapCatching { json ->
                    if (json.isNullOrBlank()) {
                        throw JsonParseException("Response contained empty body where body was expected")
                    }
                    AppGson.instance.fromJson(json, CreateActionResponse::class.java)
                }.onSuccess { response ->
                    handleResponse(response)
                }.onFailure { error ->
                    reportFailure(error)
                }
            }
        }
    }

    private fun handleResponse(response: CreateActionResponse) {
        when (val successAction = response.action) {
            // A body that parses but has no "action" key, or a null one, is treated as a failure.
            null -> reportFailure(Exception("Invalid response for $uri, $response"))
            else -> {
                // The screen is closed before the action is dispatched, in the same way
                // reportFailure closes it before showing the error.
                createActionView.dismissScreen()
                // isReloadable may be null, so only an explicit true stores the URI. False or a
                // missing key leave the cache unchanged.
                if (response.isReloadable == true) reloadUriCache.uri = uri
                dispatchAction(successAction)
            }
        }
    }

    private fun dispatchAction(successAction: String) {
        eventBus.activateSystemEvent(
            SystemEvent.COMPOSABLE_ACTION,
            EventBus.createEventParam(EventKey.COMPOSABLE_DATA, successAction)
        )
    }

    private fun reportFailure(error: Throwable) {
        createActionView.dismissScreen()
        createActionView.showError("There was an issue trying to open this action, please try again later")
        // Empty strings stand in when the class name or the error message is null.
        logger.crashlyticsLog(CreateActionPresenter::class.simpleName ?: "", error.message ?: "")
    }

    /**
     * Both fields are nullable because they are filled from JSON keys that the reply may leave
     * out.
     */
    data class CreateActionResponse(
        @SerializedName("action") val action: String?,
        @SerializedName("isReloadable") val isReloadable: Boolean? = null,
    )
}
