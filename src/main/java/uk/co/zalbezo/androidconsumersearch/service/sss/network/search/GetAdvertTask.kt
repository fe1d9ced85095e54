/*
 * Fetches one full-page advert for advertId and packages it as an FPA_RETRIEVED result.
 * doServerCall asks the server for the advert with its valuation. If the server reports the
 * resource missing, doServerCall falls back to a saved vehicle for the same advert, fills
 * fullPageAd directly and returns no response. parseAndPackage uses that preloaded advert when it
 * is present and otherwise builds one from the response. The shared fullPageAd field links the two
 * calls, so doServerCall must run before parseAndPackage for the fallback to take effect.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.search

import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.runBlocking
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException
import uk.co.zalbezo.androidconsumersearch.domain.exception.ParseAndPackageException
import uk.co.zalbezo.androidconsumersearch.domain.exception.ResourceMissingException
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicle
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicleStore
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.service.HttpStatusCodes
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.DealerJsonParser
import uk.co.zalbezo.androidconsumersearch.service.parser.json.FullPageAdJsonParser
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityNetworkTask
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil
import java.io.IOException
import java.io.InterruptedIOException
import kotlin.io.use

class GetAdvertTask(
        private val cwsClient: CwsClient,
        proxyMessenger: ProxyMessenger,
        private val advertId: String,
        private val parser: FullPageAdJsonParser,
        private val savedVehicleStore: SavedVehicleStore,
        private val searchCriteria: SearchCriteria,
        private val postData: String?,
        private val searchId: String?) : HighPriorityNetworkTask(SystemEvent.FPA_RETRIEVED, proxyMessenger) {

    /**
     * When true, this flag is copied onto the ADVERT_EXPIRED exception and added to the result map
     * as FROM_DEEP_LINK.
     */
    var fromDeepLink = false
    /**
     * Set either from a saved vehicle in doServerCall or from the response in parseAndPackage; a
     * non-null value makes parseAndPackage ignore the response.
     */
    private var fullPageAd: FullPageAd? = null

    /**
     * Best-effort lookup that never throws: a null response, any status other than SC_OK, a
     * missing stream, or a network, CWS or IO failure all return the empty DealerContactDetails
     * created first.
     */
    private fun fetchDealerContactDetails(dealerId: String?) : DealerContactDetails {
        var details = DealerContactDetails()

        try {
            val response = cwsClient.getDealer(dealerId, searchCriteria.location)
            response?.apply {
                if (response.statusCode == HttpStatusCodes.SC_OK) {
                    response.inputStream?.use { inputStream ->
                        details = DealerJsonParser().parse(inputStream)
                    }
                }
            }
        } catch (e: NetworkCommunicationException) {
        } catch (e: CwsErrorResponseException) {
        } catch (e: IOException) {
        }

        return details
    }

    /**
     * Rebuilds the advert from the JSON stored with the saved vehicle and marks it expired in both
     * branches; JSON that fromJson cannot read yields a blank FullPageAd that is still marked
     * expired.
     */
    private fun loadFromSavedVehicle(vehicle: SavedVehicle) : Unit {
        fullPageAd = AdvertUtil.fromJson(vehicle.fpaJson)
        if (fullPageAd == null) {
            fullPageAd = FullPageAd()
            fullPageAd?.isExpired = true
        } else {
            fullPageAd?.isExpired = true
        }

        // Dealer data is merged only when the saved vehicle names a dealer and the lookup returns
        // one, so a failed lookup leaves the advert's stored dealer fields unchanged.
        if (StringUtils.isNotBlank(vehicle.dealerId)) {
            val details = fetchDealerContactDetails(vehicle.dealerId)
            details.dealer?.apply {
                fullPageAd?.apply {
                    dealer = details.dealer
                    advertiserPhone = details.advertiserPhoneClean
                }
            }
        }
    }

    override fun doServerCall(): ZalbezoHttpResponse? {
        return try {
            // Mutates the shared searchCriteria by adding a search-target refinement built from
            // its own contents, before the request is built from it.
            searchCriteria.addRefinement(SearchRefinement.SEARCH_TARGET, SearchCriteriaUtil.buildSearchTargetParameter(searchCriteria))
            cwsClient.getAdvertWithValuation(advertId, searchCriteria, postData, searchId)
        } catch (e: ResourceMissingException) {
            // runBlocking holds this thread until the store returns, because doServerCall is not
            // itself a suspending function.
            val savedVehicle = runBlocking {
                savedVehicleStore.getSavedVehicleForAdvertId(advertId)
            }
            // With a saved vehicle, fullPageAd is filled and null is returned; without one, the
            // missing advert is reported as ADVERT_EXPIRED.
            savedVehicle?.apply { loadFromSavedVehicle(this) }
                    ?: throw NetworkCommunicationException(NetworkCommunicationException.NetworkCommunicationExceptionType.ADVERT_EXPIRED).apply {
                        setFromDeepLink(this@GetAdvertTask.fromDeepLink)
                    }
            null
        }
    }

    @Throws(CwsErrorResponseException::class, ParseAndPackageException::class)
    override fun parseAndPackage(response: ZalbezoHttpResponse?): Map<EventKey, Any> {
        // Skipped when doServerCall has already loaded the advert from a saved vehicle, which is
        // the case in which the response is null.
        if (fullPageAd == null) {
            if (response == null) {
                throw ParseAndPackageException(InterruptedIOException())
            }
            // NO_CONTENT means there is no advert body, so an expired placeholder that carries
            // only the requested advertId is used instead of parsing.
            if (response.statusCode == HttpStatusCodes.NO_CONTENT) {
                fullPageAd = FullPageAd()
                fullPageAd!!.apply {
                    advertId = this@GetAdvertTask.advertId
                    isExpired = true
                }
            } else {
                try {
                    // If the response has no stream, fullPageAd stays null and the map built below
                    // carries no NETWORK_RESULT.
                    response.inputStream?.use { inputStream ->
                        fullPageAd = parser.parse(inputStream)
                    }
                } catch (e: InterruptedIOException) {
                    // Interrupted reads keep their cause; malformed JSON and other IO errors are
                    // rethrown without one.
                    throw ParseAndPackageException(e)
                } catch (e: JsonSyntaxException) {
                    throw ParseAndPackageException()
                } catch (e: IOException) {
                    throw ParseAndPackageException()
                }
            }
        }

        // LOCATION is always included; FROM_DEEP_LINK is added only when the flag is true, so the
        // map never holds it as false.
        val stringObjectMap = HashMap<EventKey, Any>()
        fullPageAd?.let { stringObjectMap.put(EventKey.NETWORK_RESULT, it) }
        stringObjectMap.put(EventKey.LOCATION, searchCriteria.location)
        if (fromDeepLink) {
            stringObjectMap.put(EventKey.FROM_DEEP_LINK, fromDeepLink)
        }
        return stringObjectMap
    }

    fun setIsFromDeepLink() {
        fromDeepLink = true
    }
}
