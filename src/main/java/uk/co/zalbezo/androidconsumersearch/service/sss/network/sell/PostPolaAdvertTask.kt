/*
 * Posts an advert build request for one advert reference and sends back either the decoded advert
 * or an error. doServerCall attaches the logged-in user's database id to the request data and
 * posts it as JSON. run feeds that response to parseAndPackage and turns each kind of failure into
 * an error map. Whatever branch is taken, run ends with one sendMessage call for the
 * POLA_ADVERT_RETRIEVED event.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.sell

import com.google.gson.Gson

import java.io.IOException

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

class PostPolaAdvertTask constructor(
    private val cwsClient: CwsClient,
    val proxyMessenger: ProxyMessenger,
    private val appPreferences: AppPreferences,
    private val advertRef: String,
    private val requestData: BuildYourAdvertRequestData
) : HighPriorityTask(SystemEvent.POLA_ADVERT_RETRIEVED, proxyMessenger) {

  fun doServerCall(): ZalbezoHttpResponse {
    // Login state is read each time the call is made, not when the task is built.
    val polaUser = if (appPreferences.isUserLoggedIn) {
      PolaUser(appPreferences.ursDatabaseId, "URS")
    } else {
      null
    }

    // The request carries the logged-in user, or none when signed out
    val requestBody = requestData.copy(user = polaUser)
    val json = Gson().toJson(requestBody)

    return cwsClient.postPolaAdvert(advertRef, json)
  }

  @Throws(IOException::class)
  fun parseAndPackage(response: ZalbezoHttpResponse): Map<EventKey, Any> {
    val gson = Gson()
    val json = IOUtils.toString(response.inputStream, "UTF-8")
    // run also passes bad-request bodies here, so this type is used for both successful and
    // rejected replies.
    val polaAdvert: GsonBuildYourAdvertResponseData = gson.fromJson(json, GsonBuildYourAdvertResponseData::class.java)
    return mapOf(EventKey.NETWORK_RESULT to polaAdvert)
  }

  override fun run() {
    // Catch clauses are tried in order and the first match wins. For example, an IOException from
    // reading the body falls through to the final Exception clause, which gives the generic
    // message and a non-fatal log.
    val params = try {
      parseAndPackage(doServerCall())
    } catch (e: BadRequestException) {
      try {
        parseAndPackage(e.networkResponse)
      } catch (ppe: ParseAndPackageException) {
        createErrorMessage(ppe)
      } catch (ce: CwsErrorResponseException) {
        createErrorMessage(ce)
      } catch (e: Exception) {
        val responseParams = EventBus.createEventParam(EventKey.NETWORK_ERROR, "Data service issue")
        LogFactory.crashlyticsNonFatal(e)
        responseParams
      }
    } catch (fe: ForbiddenResponseException) {
      // This starts from the generic error. Only a parsed error flagged as a trader masquerade
      // replaces it with NETWORK_FORBIDDEN carrying that error's dialog text, so a missing or
      // unparseable body keeps the generic message.
      var responseParams: Map<EventKey, Any?> = EventBus.createEventParam(EventKey.NETWORK_ERROR, "Data service issue")
      fe.response?.let {
        val error = parsePolaErrorResponse(it)
        if (error?.isTraderMasqueradeError == true) {
          responseParams = mapOf(EventKey.NETWORK_FORBIDDEN to error.dialogText)
        }
      }

      responseParams
    } catch (ce: CwsErrorResponseException) {
      createErrorMessage(ce)
    } catch (ppe: ParseAndPackageException) {
      createErrorMessage(ppe)
    } catch (nce: NetworkCommunicationException) {
      createErrorMessage(nce)
    } catch (e: Exception) {
      val responseParams = EventBus.createEventParam(EventKey.NETWORK_ERROR, "Data service issue")
      LogFactory.crashlyticsNonFatal(e)
      responseParams
    }

    // params is set on every path because each branch ends in a map expression.
    sendMessage(params)
  }
}
