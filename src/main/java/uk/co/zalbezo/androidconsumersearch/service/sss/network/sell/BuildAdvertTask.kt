/*
 * Sends the build-your-advert form to the server and turns the reply into event data for
 * POLA_ADVERT_RETRIEVED. run calls doServerCall, passes the response to parseAndPackage and hands
 * the resulting map to sendMessage from HighPriorityTask. Any exception is turned into an error
 * map instead, so a message still goes out when the call fails. A BadRequestException gets a
 * second parse of the response it carries. Apart from the constructor values, the only state read
 * is user data in AppPreferences, which parseAndPackage uses.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.sell

import com.google.gson.Gson
import org.apache.commons.io.IOUtils
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.exception.BadRequestException
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException
import uk.co.zalbezo.androidconsumersearch.domain.user.UserDetails
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.BuildYourAdvertRequestData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonBuildYourAdvertResponseData
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask

class BuildAdvertTask(
    private val cwsClient: CwsClient,
    val proxyMessenger: ProxyMessenger,
    private val requestData: BuildYourAdvertRequestData,
    private val appPreferences: AppPreferences
) : HighPriorityTask(SystemEvent.POLA_ADVERT_RETRIEVED, proxyMessenger) {

    override fun run() {
        // Declared without a value; the read at sendMessage compiles only because the try and each
        // catch below assign it.
        var eventData: Map<EventKey, Any>
        try {
            // BadRequestException is matched before the other catches, so it takes the re-parse
            // path even if it also matches a later catch type.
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
                // here, so it lands in this catch, is reported as a generic data service issue and
                // is passed to LogFactory.logCrashlytics.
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

        // One message is sent per run whether the call succeeded or failed; only a Throwable that
        // is not an Exception would skip it.
        sendMessage(eventData)

    }

    fun doServerCall(): ZalbezoHttpResponse {
        // Builds a new request object field by field from requestData, where PostAdvertTask
        // serialises its requestData as given.
        val request = BuildYourAdvertRequestData(
            allowContactByEmail = requestData.allowContactByEmail,
            description = requestData.description,
            email = requestData.email,
            features = requestData.features,
            firstName = requestData.firstName,
            imageRefs = requestData.imageRefs,
            lastName = requestData.lastName,
            mileage = requestData.mileage,
            postcode = requestData.postcode,
            price = requestData.price,
            registration = requestData.registration,
            subtitle = requestData.subtitle,
            telephoneNumber = requestData.telephoneNumber,
            vehicleType = requestData.vehicleType
        )

        val requestBody: String = Gson().toJson(request)
        return cwsClient.createPolaAdvert(requestBody)
    }

    fun parseAndPackage(response: ZalbezoHttpResponse): Map<EventKey, Any> {
        // Reads the whole response stream into a UTF-8 string before Gson deserialises it.
        val result: GsonBuildYourAdvertResponseData =
            Gson().fromJson<GsonBuildYourAdvertResponseData>(
                IOUtils.toString(response.inputStream, "UTF-8"),
                GsonBuildYourAdvertResponseData::class.java
            )

        // Copies the stored email address onto the UserDetails obtained from appPreferences before
        // the result is packaged.
        val userDetails: UserDetails = appPreferences.userDetails
        userDetails.emailAddress = appPreferences.userEmailAddress

        // The map carries the parsed reply under NETWORK_RESULT and the dealer email preferences
        // under FORM_DETAILS; the other sell tasks return NETWORK_RESULT alone.
        return mapOf(
            EventKey.NETWORK_RESULT to result,
            EventKey.FORM_DETAILS to appPreferences.emailDealerPreferences
        )
    }

}
