/*
 * Builds a sell advert request from stored data and the current login, then reports the reply as
 * event parameters tagged POLA_ADVERT_RETRIEVED. Unlike the sibling tasks, run() drives the whole
 * exchange itself. doServerCall serialises and posts the request, and parseAndPackage turns the
 * reply body into a map. Each exception type is then mapped to its own parameters. A bad-request
 * reply is still parsed as advert data, while a forbidden reply becomes a trader masquerade
 * message only when its error body says so.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.sell

import com.google.gson.Gson
import org.apache.commons.io.IOUtils
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.exception.BadRequestException
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException
import uk.co.zalbezo.androidconsumersearch.domain.exception.ForbiddenResponseException
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.BuildYourAdvertRequestData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonBuildYourAdvertResponseData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.PolaUser
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.parsePolaErrorResponse
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask
import java.io.IOException

class BuildPolaAdvertTask : HighPriorityTask {

    val proxyMessenger: ProxyMessenger
    /**
     * Template for the request body; it is never changed, only copied with the current user each
     * time doServerCall runs.
     */
    private val requestData: BuildYourAdvertRequestData
    private val appPreferences: AppPreferences
    private val cwsClient: CwsClient

    constructor(cwsClient: CwsClient, proxyMessenger: ProxyMessenger, requestData: BuildYourAdvertRequestData, appPreferences: AppPreferences) : super(SystemEvent.POLA_ADVERT_RETRIEVED, proxyMessenger) {
        this.proxyMessenger = proxyMessenger
        this.requestData = requestData
        this.appPreferences = appPreferences
        this.cwsClient = cwsClient
    }

    fun doServerCall(): ZalbezoHttpResponse {

        //create a local copy of the request data to send, with the user passed in to keep the class data clean
        val user = if (appPreferences.isUserLoggedIn) PolaUser(appPreferences.ursDatabaseId, "URS") else null
        // When nobody is logged in, user is null, and Gson with default settings leaves null
        // fields out, so the request then has no user entry at all.
        val localRequest = requestData.copy(user = user)
        val jsonRequestData = Gson().toJson(localRequest)
        // This is the same client call the create-advert task uses; only the JSON body differs.
        return cwsClient.createPolaAdvert(jsonRequestData)
    }

    @Throws(IOException::class)
    fun parseAndPackage(response: ZalbezoHttpResponse): Map<EventKey, Any?> {
        // Read in the content of the response as a string
        val rawData: GsonBuildYourAdvertResponseData
        // Reads the whole body as UTF-8 text; this local name shadows the parameter, so response
        // below is the string, not the HTTP response.
        val response = IOUtils.toString(response.inputStream, "UTF-8")
        rawData = Gson().fromJson(response, GsonBuildYourAdvertResponseData::class.java)
        val userPrefs = appPreferences.userDetails
        //copy the stored email address into the user details
        userPrefs.emailAddress = appPreferences.userEmailAddress
        // Listeners get the parsed advert data and the saved email-dealer preferences together in
        // one event.
        return mapOf(
                EventKey.NETWORK_RESULT to rawData,
                EventKey.FORM_DETAILS to appPreferences.emailDealerPreferences
        )
    }

    override fun run() {
        // This variable is set and then used to report results to the listener or error handler
        var eventParams: Map<EventKey, Any?>? = null
        // Every branch below assigns eventParams, so sendMessage gets a map unless a throwable
        // that is not an Exception escapes.
        try {
            eventParams = parseAndPackage(doServerCall())
        } catch (exception: BadRequestException) {
            // A bad request still carries a body, so it goes through the same parser as a success;
            // only if this second parse fails does the task fall back to an error message.
            try {
                eventParams = parseAndPackage(exception.networkResponse)
            } catch (e: ParseAndPackageException) {
                eventParams = createErrorMessage(e)
            } catch (e: CwsErrorResponseException) {
                eventParams = createErrorMessage(e)
            } catch (e: Exception) {
                // Any other failure while parsing the bad-request body is logged as a non-fatal
                // and reported with the generic data-service message.
                eventParams = EventBus.createEventParam(EventKey.NETWORK_ERROR, "Data service issue")
                LogFactory.crashlyticsNonFatal(e)
            }
        } catch (e: ForbiddenResponseException) {
            // The generic message is set first, so a forbidden reply with no body, or with no
            // trader masquerade error, still reports something.
            eventParams = EventBus.createEventParam(EventKey.NETWORK_ERROR, "Data service issue")

            if (e.response != null) {
                val pkgErrorData = parsePolaErrorResponse(e.response)
                if (pkgErrorData != null) {
                    // Only a trader masquerade error replaces the generic message;
                    // NETWORK_FORBIDDEN then carries the dialog text from the error body instead
                    // of NETWORK_ERROR.
                    if (pkgErrorData.isTraderMasqueradeError) {
                        eventParams = mapOf(
                                EventKey.NETWORK_FORBIDDEN to pkgErrorData.dialogText
                        )
                    }
                }
            }
        } catch (exception: CwsErrorResponseException) {
            eventParams = createErrorMessage(exception)
        } catch (exception: ParseAndPackageException) {
            eventParams = createErrorMessage(exception)
        } catch (exception: NetworkCommunicationException) {
            eventParams = createErrorMessage(exception)
        } catch (e: Exception) {
            // This catch-all must stay after the specific clauses, since catch clauses are tried
            // in order and this one would otherwise take every exception.
            eventParams = EventBus.createEventParam(EventKey.NETWORK_ERROR, "Data service issue")
            LogFactory.crashlyticsNonFatal(e)

        }

        // Report back to the handler regardless of success or failure
        sendMessage(eventParams)
    }

}
