/*
 * Posts a completed advert form for advertRef and reports the reply as a POLA_ADVERT_RETRIEVED
 * event. run calls doServerCall and then parseAndPackage, and hands the resulting map to
 * sendMessage. Any exception becomes an error map instead. A BadRequestException has the response
 * it carries parsed as if the call had succeeded. The error handling mirrors BuildAdvertTask, but
 * here the request body is requestData serialised as given and the result map has no form details.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.sell

import com.google.gson.Gson
import org.apache.commons.io.IOUtils
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.exception.BadRequestException
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.BuildYourAdvertRequestData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonBuildYourAdvertResponseData
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask

class PostAdvertTask(
    private val cwsClient: CwsClient,
    val proxyMessenger: ProxyMessenger,
    private val advertRef: String,
    private val requestData: BuildYourAdvertRequestData
) : HighPriorityTask(SystemEvent.POLA_ADVERT_RETRIEVED, proxyMessenger) {

    override fun run() {
        var eventData: Map<EventKey, Any>
        try {
            // BadRequestException is matched before the other catches, so it reaches the re-parse
            // branch even if it also matches a later catch type.
            eventData = parseAndPackage(doServerCall())
        } catch (e: BadRequestException) {
            // A bad request still carries a response body worth parsing
            try {
                eventData = parseAndPackage(e.networkResponse)
            } catch (e: ParseAndPackageException) {
                eventData = createErrorMessage(e)
            } catch (e: CwsErrorResponseException) {
                eventData = createErrorMessage(e)
            } catch (e: Exception) {
                // A NetworkCommunicationException raised while re-parsing has no branch of its own
                // here, so it ends up in this generic branch and is passed to
                // LogFactory.logCrashlytics.
                eventData =
                    EventBus.createEventParam(EventKey.NETWORK_ERROR, "Data service issue")
                LogFactory.logCrashlytics(e)
            }
        } catch (e: CwsErrorResponseException) {
            eventData = createErrorMessage(e)
        } catch (e: ParseAndPackageException) {
            eventData = createErrorMessage(e)
        } catch (e: NetworkCommunicationException) {
            eventData = createErrorMessage(e)
        } catch (e: Exception) {
            // Any exception not listed above is reduced to a fixed NETWORK_ERROR text and logged.
            // An example is a JsonSyntaxException from malformed JSON in parseAndPackage.
            eventData = EventBus.createEventParam(EventKey.NETWORK_ERROR, "Data service issue")
            LogFactory.logCrashlytics(e)
        }

        // Every branch above assigns eventData, so one message is sent per run whether the call
        // succeeded or not.
        sendMessage(eventData)

    }

    fun doServerCall(): ZalbezoHttpResponse {

        // requestData is serialised as given; advertRef goes to postPolaAdvert as a separate
        // argument rather than inside the JSON.
        val requestBody: String = Gson().toJson(requestData)
        return cwsClient.postPolaAdvert(advertRef, requestBody)
    }

    /**
     * Reads the full body as UTF-8 and returns only NETWORK_RESULT, whereas BuildAdvertTask also
     * adds FORM_DETAILS.
     */
    fun parseAndPackage(response: ZalbezoHttpResponse): Map<EventKey, Any> {
        val result: GsonBuildYourAdvertResponseData =
            Gson().fromJson<GsonBuildYourAdvertResponseData>(
                IOUtils.toString(response.inputStream, "UTF-8"),
                GsonBuildYourAdvertResponseData::class.java
            )
        return mapOf(
            EventKey.NETWORK_RESULT to result
        )
    }
}
