/*
 * Implements CwsClient by turning each API call into a CwsRequest and sending it through
 * ConnectionManager. Most request methods build a URL with UrlBuilder or CloudUrlBuilder and
 * create the request through createRequest, which merges any caller headers with device, location,
 * session and experiment headers. Each method then adds its own headers, such as user token, ODS
 * log data, channel and request options. It passes the request to executeWithAuthRetry with the
 * executor for its HTTP verb, which attaches an access token and retries once on an unauthorised
 * response. The only shared mutable state is the hourly activity timestamp and a once-only warning
 * flag.
 */
package uk.co.zalbezo.androidconsumersearch.manager

import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.apache.commons.lang3.StringUtils
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsErrorResponseException
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsUnauthorisedResponseException
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearch
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarRequestData
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchLocation
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchOrigin
import uk.co.zalbezo.androidconsumersearch.domain.search.from
import uk.co.zalbezo.androidconsumersearch.domain.search.toSearchChannel
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials
import uk.co.zalbezo.androidconsumersearch.http.ATHeader
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpResponse
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.preferences.DebugConfig
import uk.co.zalbezo.androidconsumersearch.service.analytics.SnowplowTracker
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.nas.CwsRequestEvent
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.UserConsent
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealer.DealerReviewsRequest
import uk.co.zalbezo.androidconsumersearch.service.sss.network.dealerfinance.RepresentativeExampleRequestData
import uk.co.zalbezo.androidconsumersearch.service.sss.network.ownerreviews.OwnerReviewsRequest
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingUtil
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.JourneyContext
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.KnownJourneyContexts
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSEventSubType
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrackBuilder
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTracking
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.Referrer
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.json.ODSTrackData
import uk.co.zalbezo.androidconsumersearch.util.CloudUrlBuilder
import uk.co.zalbezo.androidconsumersearch.util.UrlBuilder
import uk.co.zalbezo.androidconsumersearch.util.userverification.UserVerificationProvider
import uk.co.zalbezo.network.data.RequestData
import uk.co.zalbezo.network.data.SearchChannel
import uk.co.zalbezo.network.data.UserVerificationData
import unnamed.CwsRequest
import unnamed.RequestExecutor
import java.io.File

/**
 * The constructor properties are used on every request. connectionManager supplies access tokens
 * and transport. application supplies preferences, the tablet flag and the event bus.
 * abTestManager supplies the experimentIds header and feeds URL building. debugConfig defaults to
 * a Koin lookup at construction, so a caller can pass its own instance instead.
 */
class LiveCwsClient(
        val connectionManager: ConnectionManager,
        val application: ConsumerSearchApplication,
        val abTestManager: ABTestManager,
        val debugConfig: DebugConfig = KoinJavaComponent.get(DebugConfig::class.java)
) : CwsClient {

    /**
     * Resolved through Koin on the first access to value. sessionId is then read again on every
     * request, for both the sessionId header and the ODS log data.
     */
    private val snowplowTracker: Lazy<SnowplowTracker> = KoinJavaComponent.inject(SnowplowTracker::class.java)

    /**
     * Minimum gap, in milliseconds, between two X-Update-Activity headers. addActivityUpdateHeader
     * compares against it with a strict greater-than.
     */
    private val activityIntervalMillis = 3600000 // 1 hour

    /**
     * Time of the last X-Update-Activity header. Starting at 0 means the first request that
     * carries a User-Token header also carries the activity header. It is read and written only
     * inside synchronized(this).
     */
    private var lastActivityUpdateMillis: Long = 0
    /**
     * Single source of the device IP address, used both in ODS log data and in the X-IP-Address
     * header.
     */
    private val ipFactory = ODSTrackBuilder.IPFactory()
    /**
     * Serialises MyCarRequestData into the request body for addMyCar and updateMyCar.
     */
    private val gson = Gson()
    /**
     * Set once the empty-experimentIds non-fatal has been logged, so checkExperimentIdsHeader
     * reports it at most once per client instance.
     */
    private var adTestWarningLogged = false

    //region Executors

    private val jsonGetExecutor = object : RequestExecutor {
        // Each executor adapts one ConnectionManager verb to RequestExecutor. This lets
        // executeWithAuthRetry run and re-run the same request without knowing the verb. GET sends
        // only the URL and headers.
        override fun execute(request: CwsRequest): ZalbezoHttpResponse? {
            return connectionManager.executeJsonGet(request.url, request.headers)
        }
    }

    private val jsonPostExecutor = object : RequestExecutor {
        // POST sends request.postBody as given, including null when the request was built without
        // a body.
        override fun execute(request: CwsRequest): ZalbezoHttpResponse? {
            return connectionManager.executeJsonPost(request.url, request.postBody, request.headers)
        }
    }

    private val jsonPutExecutor = object : RequestExecutor {
        // PUT sends the body the same way as POST. It is used where a resource is created or
        // replaced, e.g. Pola adverts, My Car edits, notification preferences and saved searches.
        override fun execute(request: CwsRequest): ZalbezoHttpResponse? {
            return connectionManager.executeJsonPut(request.url, request.postBody, request.headers)
        }
    }

    private val multiPartPostExecutor = object : RequestExecutor {
        override fun execute(request: CwsRequest): ZalbezoHttpResponse? {
            // The !! makes a request without a file fail here with NullPointerException.
            // uploadPolaImage is the only caller and always passes one.
            return connectionManager.executeMultiPartPost(request.url, request.file!!, request.headers)
        }
    }

    private val jsonDeleteExecutor = object : RequestExecutor {
        override fun execute(request: CwsRequest): ZalbezoHttpResponse? {
            // DELETE carries no body. removeNotificationDevice needs a body, so it goes over POST
            // with an X-HTTP-Method-Override header instead.
            return connectionManager.executeJsonDelete(request.url, request.headers)
        }
    }

    //endregion

    //region CWS Client

    override fun deepLinkSanitiser(postData: String?): ZalbezoHttpResponse? {
        // The deep link payload is POSTed unchanged. postData may be null and is passed straight
        // through to createRequest.
        return executeWithAuthRetry(
                createRequest(UrlBuilder.getDeepLinkSanitiserUrl()!!, postData),
                jsonPostExecutor)
    }

    override fun sendDealerEmail(postData: String, channel: String, isLiveVideo: Boolean, isMonthlyQuote: Boolean): ZalbezoHttpResponse? {
        // The log data is attached to the request object before execution, so a retry after an
        // unauthorised response resends the same tracking data.
        val request = createRequest(UrlBuilder.getEmailDealerUrl()!!, postData)
        addEmailDealerLogData(request, channel, isLiveVideo, isMonthlyQuote)

        return executeWithAuthRetry(request, jsonPostExecutor)
    }

    private fun addEmailDealerLogData(request: CwsRequest, channel: String?, isLiveVideo: Boolean, isMonthlyQuote: Boolean) {
        // Starts from the shared device, user and experiment data. An event source is set only
        // when one of the flags is true; otherwise the log data has none.
        val odsTrackData = buildOdsTrackData()

        // If both isMonthlyQuote and isLiveVideo are true, setEventSource runs twice and the
        // second call replaces the first. The event source type then ends up as
        // LIVE_VIDEO_ENQUIRY.
        if (isMonthlyQuote)
            setEventSource(ODSEventSubType.FINANCE_AVAILABILITY_ENQUIRY, odsTrackData)

        // channel is a raw string here, whereas addOdsLogData takes a Channel and logs its enum
        // name.
        channel?.let { odsTrackData.setChannel(it) }

        if (isLiveVideo)
            setEventSource(ODSEventSubType.LIVE_VIDEO_ENQUIRY, odsTrackData)

        request.addHeader(ATHeader("X-Log-Data", odsTrackData.postData))
    }

    private fun setEventSource(eventSubType: ODSEventSubType, odsTrackData: ODSTrackData) {
        // A new EventSource is built on each call, so calling again replaces the previous one
        // rather than merging. Site is always ANDROID and type is the enum constant's name.
        val eventSource = ODSTrackData.EventSource()
        eventSource.setSite("ANDROID")
        eventSource.setType(eventSubType.name)
        odsTrackData.setEventSource(eventSource)
    }

    override fun sendFinanceEnquiry(postData: String): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getFinanceEnquiryUrl()!!, postData), jsonPostExecutor)
    }

    override fun getFinanceCalculatorData(postData: String, isTablet: Boolean): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getFinanceCalculatorUrl(isTablet)!!, postData), jsonPostExecutor)
    }

    override fun sendFPAEnquiry(postData: String): ZalbezoHttpResponse? {
        val request = createRequest(UrlBuilder.getFPAEnquiryUrl()!!, postData)

        // FPA enquiries carry the device IP and a fixed FULL_PAGE_AD referrer as plain headers, in
        // addition to the base headers and the access token.
        addIpAddressHeader(request)
        addReferrerHeader(request)

        return executeWithAuthRetry(request, jsonPostExecutor)
    }

    override fun universalDeepLinkSanitiser(postData: String?): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getUniversalSanitiserUrl("v1_12")!!, postData), jsonPostExecutor)
    }

    override fun getModels(make: String): ZalbezoHttpResponse? {
        // Catalogue lookups pass a params map that includes vehicleType=CAR. For example,
        // getModels("A") builds {vehicleType=CAR, make=A}.
        return executeWithAuthRetry(createRequest(UrlBuilder.getModelsUrl(buildVehicleParams(make = make))!!), jsonGetExecutor)
    }

    override fun getMakes(): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getMakesUrl(buildVehicleParams())!!), jsonGetExecutor)
    }

    override fun getVariants(make: String, model: String): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getVariantsUrl(buildVehicleParams(make = make, model = model))!!), jsonGetExecutor)
    }

    override fun getTrims(make: String, model: String, variant: String): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getTrimsUrl(buildVehicleParams(make = make, model = model, variant = variant))!!), jsonGetExecutor)
    }

    override fun lookupCar(vrm: String): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getVdsLookupVRMUrl(vrm)!!), jsonGetExecutor)
    }

    override fun getDerivatives(make: String, model: String, variant: String, trim: String?): ZalbezoHttpResponse? {
        // trim is optional; when it is null, no trim key is put into the params map.
        return executeWithAuthRetry(createRequest(UrlBuilder.getDerivativesUrl(buildVehicleParams(make = make, model = model, variant = variant, trim = trim))!!), jsonGetExecutor)
    }

    override fun getDerivativeData(make: String, model: String, variant: String, derivative: String): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getDerivativeDataUrl(buildVehicleParams(make = make, model = model, variant = variant, derivative = derivative))!!), jsonGetExecutor)
    }

    override fun getSpecs(): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getSpecUrl(buildVehicleParams())!!), jsonGetExecutor)
    }

    /**
     * No params map is built, so colours are requested without vehicleType.
     */
    override fun getColours(): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getColoursUrl()!!), jsonGetExecutor)
    }

    override fun textSeller(advertId: String): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getTextSellerUrl(advertId)!!), jsonGetExecutor)
    }

    override fun getAdvert(advertId: String, searchCriteria: SearchCriteria, searchId: String?): ZalbezoHttpResponse? {
        // The experimentIds check only logs a non-fatal when the header is empty; it never blocks
        // the request.
        val request = createRequest(UrlBuilder.getAdvertUrl(advertId, searchCriteria, abTestManager)!!)
        checkExperimentIdsHeader(request)
        addSearchHeaders(request, searchCriteria, searchId)
        // Order matters for X-Request-Options. addSearchHeaders writes the search options and
        // appends VC_V2, then this call adds a prefix. The result is
        // ENDPOINT_PROTECTOR,PI_V3,EXCLUDE_TECH_SPEC,DISCLAIMERS,COMPOSABLE_V1_3,FPA_CONSOLIDATION,VC_V2.
        addEndpointProtectorOption(request)
        return executeWithAuthRetry(request, jsonGetExecutor)
    }

    override fun getAdvertWithValuation(advertId: String, searchCriteria: SearchCriteria, postData: String?, searchId: String?): ZalbezoHttpResponse? {
        // Uses the same URL and search headers as getAdvert but is sent as a POST, so postData
        // travels in the body. No experimentIds check is made on this path.
        val request = createRequest(UrlBuilder.getAdvertUrl(advertId, searchCriteria, abTestManager)!!, postData)
        addSearchHeaders(request, searchCriteria, searchId)
        addEndpointProtectorOption(request)

        return executeWithAuthRetry(request, jsonPostExecutor)
    }

    override fun getDealer(dealerId: String, location: SearchLocation): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getDealerUrl(dealerId, location)!!), jsonGetExecutor)
    }

    override fun getVehicleCheck(advertId: String): ZalbezoHttpResponse? {
        val request = createRequest(UrlBuilder.getVehicleCheckUrl(advertId)!!)
        addVehicleCheckHeader(request)
        // With no earlier options header, appendVehicleCheckOption writes VC_V2.
        // addEndpointProtectorOption then turns it into ENDPOINT_PROTECTOR,VC_V2.
        appendVehicleCheckOption(request)
        addEndpointProtectorOption(request)

        return executeWithAuthRetry(request, jsonGetExecutor)
    }

    override fun getTechSpecs(advertId: String): ZalbezoHttpResponse? {
        val request = createRequest(UrlBuilder.getTechSpecsUrl(advertId)!!)
        addEndpointProtectorOption(request)

        return executeWithAuthRetry(request, jsonGetExecutor)
    }

    override fun getDealers(requestCriteria: SearchCriteria, includeResults: Boolean): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getDealersUrl(requestCriteria, includeResults, abTestManager)!!), jsonGetExecutor)
    }

    override fun search(searchCriteria: SearchCriteria, reverseGeocodedPostcode: String?,
                        requestResults: Boolean, searchId: String?): ZalbezoHttpResponse? {
        // The search URL also depends on the device configuration held by the application and on
        // A/B test state.
        val request = createRequest(UrlBuilder.getSearchUrl(
                searchCriteria,
                requestResults,
                application.originalDeviceConfiguration,
                abTestManager)!!
        )
        addSearchOriginHeader(request, searchCriteria)

        val searchOrigin = from(searchCriteria.searchOrigin)
        // Deep-link searches are always logged under SEO_JOURNEY. Every other origin uses whatever
        // journey context TrackingUtil currently holds.
        val journeyContext: JourneyContext = if (searchOrigin == SearchOrigin.DEEP_LINK) {
            KnownJourneyContexts.SEO_JOURNEY
        } else {
            TrackingUtil.getCurrentJourneyContext()
        }

        // Dealer stock listings are logged as DEALER_STOCK_LIST; every other search is logged as
        // SEARCH.
        val eventSubType = if (searchCriteria.isDealerStock) ODSEventSubType.DEALER_STOCK_LIST else ODSEventSubType.SEARCH

        addOdsLogData(request, journeyContext, eventSubType, searchCriteria.channel, searchId)

        // A null channel stays null here, and addChannelHeader then falls back to
        // SearchChannel.All.
        val searchChannel = searchCriteria.channel?.toSearchChannel()
        addChannelHeader(request, searchChannel)
        addFeatureTypeOptions(request, searchCriteria)
        // addFeatureTypeOptions has just written the first X-Request-Options header, which this
        // call prefixes. With no feature types the value becomes
        // ENDPOINT_PROTECTOR,FPA_CONSOLIDATION,LEASING_LISTING.
        addEndpointProtectorOption(request)

        return executeWithAuthRetry(request, jsonGetExecutor)
    }

    override fun getHomeScreenData(postData: String?): ZalbezoHttpResponse? {
        val request = createRequest(UrlBuilder.getHomeScreenDataUrl()!!, postData)
        // Uses the token stored in preferences rather than a passed credentials object. Like every
        // User-Token request, it also goes through the hourly X-Update-Activity check.
        addUserTokenHeader(application.applicationPreferences.userToken, request)
        return executeWithAuthRetry(request, jsonPostExecutor)
    }

    override fun getNotificationData(postData: String): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getDealsNotificationUrl()!!, postData), jsonPostExecutor)
    }

    override fun createPolaAdvert(postData: String): ZalbezoHttpResponse? {
        val request = createRequest(UrlBuilder.getCreatePolaAdvertUrl()!!, postData)
        // Pola advert calls identify the user with Urs-Identifier and device-type headers.
        // completePolaAdvert is the only one that also sends a User-Token.
        addUserIdentityHeaders(request)
        return executeWithAuthRetry(request, jsonPutExecutor)
    }

    override fun postPolaAdvert(advertRef: String, postData: String): ZalbezoHttpResponse? {
        val request = createRequest(UrlBuilder.getPostPolaAdvertUrl(advertRef)!!, postData)
        addUserIdentityHeaders(request)
        return executeWithAuthRetry(request, jsonPostExecutor)
    }

    override fun completePolaAdvert(credentials: UserCredentials,
                                    postData: String): ZalbezoHttpResponse? {
        val request = createRequest(UrlBuilder.getCompletePolaAdvertUrl()!!, postData)
        addUserTokenHeader(credentials.userToken, request)
        addUserIdentityHeaders(request)
        return executeWithAuthRetry(request, jsonPutExecutor)
    }

    override fun uploadPolaImage(image: File): ZalbezoHttpResponse? {
        // Built with a file and no postBody, because the multipart executor reads request.file.
        val request = createRequest(UrlBuilder.getUploadPolaImageUrl(), file = image)
        addUserIdentityHeaders(request)
        return executeWithAuthRetry(request, multiPartPostExecutor)
    }

    override fun getNewCarAdvert(derivativeId: String, searchCriteria: SearchCriteria, searchId: String?): ZalbezoHttpResponse? {
        val request = createRequest(UrlBuilder.getNewCarAdvertUrl(derivativeId, searchCriteria, abTestManager)!!)

        val extraParams: MutableMap<String, String> = HashMap()
        // For example, derivativeId 123 is logged as vsAdvertId PV123 in the ODS additional
        // params.
        extraParams["vsAdvertId"] = "PV" + derivativeId

        addOdsLogData(request, TrackingUtil.getCurrentJourneyContext(), ODSEventSubType.VS_FULL_PAGE_AD,
                searchCriteria.channel, searchId, extraParams)

        return executeWithAuthRetry(request, jsonGetExecutor)
    }

    override fun getNewCarDerivatives(generationId: String, transmission: String?, fuelType: String?,
                                      doorsValue: String?, driveTrain: String?, trim: String?, derivativeId: String?): ZalbezoHttpResponse? {
        // New-car params leave out vehicleType, and only non-null filters become keys. For
        // example, transmission null and fuelType X give generation_id plus fuel_type=X, and no
        // transmission key.
        return executeWithAuthRetry(createRequest(UrlBuilder.getNewCarDerivativesUrl(buildVehicleParams(trim = trim, generationId = generationId, derivativeId = derivativeId, transmission = transmission, drivetrain = driveTrain, fuelType = fuelType, doorsValue = doorsValue, includeVehicleType = false))!!), jsonGetExecutor)
    }

    override fun getNewCarDerivativeImages(derivativeId: String?, colour: String?, upholstery: String?): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getNewCarDerivativeImagesUrl(buildVehicleParams(derivativeId = derivativeId, colour = colour, upholstery = upholstery, includeVehicleType = false))!!), jsonGetExecutor)
    }

    override fun getNewCarExtras(derivativeId: String?): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getNewCarExtrasUrl(buildVehicleParams(derivativeId = derivativeId, includeVehicleType = false))!!), jsonGetExecutor)
    }

    override fun sendNewCarLead(postData: String): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getNewCarLeadUrl()!!, postData), jsonPostExecutor)
    }

    override fun getRepresentativeExample(requestData: RepresentativeExampleRequestData): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getRepresentativeExampleUrl(requestData)!!), jsonGetExecutor)
    }

    override fun getNotificationsPreferences(userCredentials: UserCredentials): ZalbezoHttpResponse? {
        // Notification calls put ursDatabaseId in the URL and authorise with the User-Token header
        // from the same credentials.
        val request = createRequest(UrlBuilder.getNotificationsPreferencesUrl(userCredentials.ursDatabaseId)!!)
        addUserTokenHeader(userCredentials.userToken, request)
        return executeWithAuthRetry(request, jsonGetExecutor)
    }

    override fun addNotificationDevice(userCredentials: UserCredentials,
                                       postData: String): ZalbezoHttpResponse? {
        val request = createRequest(UrlBuilder.getNotificationDevicesUrl(userCredentials.ursDatabaseId)!!, postData)
        addUserTokenHeader(userCredentials.userToken, request)
        return executeWithAuthRetry(request, jsonPostExecutor)
    }

    override fun removeNotificationDevice(userCredentials: UserCredentials,
                                          postData: String): ZalbezoHttpResponse? {
        val request = createRequest(UrlBuilder.getNotificationDevicesUrl(userCredentials.ursDatabaseId)!!, postData)
        addUserTokenHeader(userCredentials.userToken, request)
        // Sent as a POST with a DELETE method override so the device payload can travel in a body,
        // which the DELETE executor would not send.
        addDeleteMethodOverride(request)
        return executeWithAuthRetry(request, jsonPostExecutor)
    }

    override fun saveNotificationsPreferences(userCredentials: UserCredentials,
                                              postData: String): ZalbezoHttpResponse? {
        val request = createRequest(UrlBuilder.getNotificationsPreferencesUrl(userCredentials.ursDatabaseId)!!, postData)
        addUserTokenHeader(userCredentials.userToken, request)
        return executeWithAuthRetry(request, jsonPutExecutor)
    }

    private fun addDeleteMethodOverride(request: CwsRequest) {
        request.addHeader(ATHeader("X-HTTP-Method-Override", "DELETE"))
    }

    private fun addEndpointProtectorOption(request: CwsRequest) {
        // Only the first X-Request-Options header is looked up. ENDPOINT_PROTECTOR is placed in
        // front of its existing comma-separated value.
        val optionsHeader = request.headers.firstOrNull { h -> h.name == "X-Request-Options" }

        if (optionsHeader != null) {
            // The old header is removed before the merged one is added, so the earlier value is
            // not kept alongside the new one.
            request.headers.remove(optionsHeader)
            request.addHeader(
                    ATHeader(
                            "X-Request-Options",
                            "ENDPOINT_PROTECTOR,${optionsHeader.value}"
                    )
            )
        } else {
            // Without an existing options header, the value is exactly ENDPOINT_PROTECTOR.
            request.addHeader(
                    ATHeader(
                            "X-Request-Options",
                            "ENDPOINT_PROTECTOR"
                    )
            )
        }
    }

    private fun addSearchHeaders(request: CwsRequest, searchCriteria: SearchCriteria, searchId: String?) {
        // Uses the same deep-link rule as search: DEEP_LINK origin maps to SEO_JOURNEY, and
        // anything else to the current journey context.
        val searchOrigin = from(searchCriteria.searchOrigin)
        val journeyContext: JourneyContext = if (searchOrigin == SearchOrigin.DEEP_LINK) {
            KnownJourneyContexts.SEO_JOURNEY
        } else {
            TrackingUtil.getCurrentJourneyContext()
        }

        // Adverts are always logged as FULL_PAGE_AD, whatever the search origin. The vehicle check
        // header and search request options are added on the same path.
        addOdsLogData(request, journeyContext, ODSEventSubType.FULL_PAGE_AD, searchCriteria.channel, searchId)
        addVehicleCheckHeader(request)
        addSearchRequestOptions(request)
        addChannelHeader(request, searchCriteria.channel?.toSearchChannel())

        // The postcode header is added only when preferences and a stored postcode both exist.
        // addPostcodeHeader then drops blank values.
        application.applicationPreferences?.reverseGeocodedPostcode?.let {
            addPostcodeHeader(request, it)
        }
    }

    private fun addPostcodeHeader(request: CwsRequest, reverseGeocodedPostcode: String) {
        // isNotBlank rejects whitespace-only values, so a stored postcode of three spaces adds no
        // header.
        if (StringUtils.isNotBlank(reverseGeocodedPostcode)) {
            request.addHeader(ATHeader("X-Reverse-Geocoded-Postcode", reverseGeocodedPostcode))
        }
    }

    private fun addOdsLogData(request: CwsRequest, journeyContext: JourneyContext,
                              odsEventSubType: ODSEventSubType, channel: Channel?,
                              searchId: String?, additionalParams: Map<String, String>? = null) {
        // buildOdsTrackData already sets the context to the current journey. The setContext below
        // overwrites it with the journeyContext argument, which differs for deep links.
        val odsTrackData = buildOdsTrackData()

        odsTrackData.setContext(journeyContext.getKey())
        channel?.let { odsTrackData.setChannel(it.name) }
        setEventSource(odsEventSubType, odsTrackData)
        // additionalParams defaults to null and is passed through as is. Only getNewCarAdvert
        // supplies a map.
        odsTrackData.setAdditionalParams(additionalParams)

        val reverseGeocodedPostcode = application.applicationPreferences.reverseGeocodedPostcode
        // This path checks only for null, so a blank stored postcode still produces a
        // SearchDetail, unlike addPostcodeHeader.
        reverseGeocodedPostcode?.let {
            val searchDetail = ODSTrackData.SearchDetail()
            searchDetail.setPostcode(it)
            odsTrackData.setSearchDetail(searchDetail)
        }

        searchId?.let { odsTrackData.setSearchId(it) }

        // The track data's postData string becomes the X-Log-Data header value, sent alongside the
        // base headers.
        request.addHeader(ATHeader("X-Log-Data", odsTrackData.postData))
    }

    private fun buildOdsTrackData(): ODSTrackData {
        val odsTrackData = ODSTrackData()

        val device = ODSTrackData.Device()
        // Device IP and user agent are always set, even when preferences are missing.
        device.setIpAddress(ipFactory.ipAddress)
        device.setUserAgent(ConsumerSearchApplication.getUserAgent())
        odsTrackData.setDevice(device)

        val user = ODSTrackData.User()
        odsTrackData.setUser(user)

        // When preferences are null, the user object stays empty and no session id or consumer
        // identity is set.
        val applicationPreferences = application.applicationPreferences
        if (applicationPreferences != null) {
            val sessionId = snowplowTracker.value.sessionId
            val ursDatabaseId = applicationPreferences.ursDatabaseId
            val deviceId = applicationPreferences.deviceUID

            device.setSessionId(sessionId)

            // A non-blank ursDatabaseId identifies the user; otherwise the device UID is used. For
            // example, a null or blank ursDatabaseId with deviceUID D gives user id D.
            val userId = if (StringUtils.isNotBlank(ursDatabaseId)) ursDatabaseId else deviceId
            user.setId(userId)

            // ConsumerIdentity keeps all three ids separately, including a blank ursDatabaseId,
            // even though the user id has already chosen one of them.
            odsTrackData.setConsumerIdentity(ODSTrackData.ConsumerIdentity(sessionId, ursDatabaseId, deviceId))
        }

        val appVersion = application.version
        // Experiment ids here come from ODSTracking, keyed by app version. They are separate from
        // abTestManager's value, which feeds the experimentIds request header.
        odsTrackData.setExperimentIds(ODSTracking.getExperimentIds(appVersion))
        odsTrackData.setContext(TrackingUtil.getCurrentJourneyContext().getKey())

        return odsTrackData
    }

    override fun deleteMyCar(credentials: UserCredentials, myCarIds: List<String>): ZalbezoHttpResponse? {
        // All My Car ids are passed to a single URL builder call and sent in one DELETE request.
        val request = createRequest(UrlBuilder.getDeleteMyCarUrl(credentials.ursDatabaseId, myCarIds)!!)
        addUserTokenHeader(credentials.userToken, request)
        return executeWithAuthRetry(request, jsonDeleteExecutor)
    }

    override fun getMyCarList(userCredentials: UserCredentials, withValuation: Boolean): ZalbezoHttpResponse? {
        val request = createRequest(UrlBuilder.getMyCarListUrl(userCredentials.ursDatabaseId, withValuation)!!)
        addUserTokenHeader(userCredentials.userToken, request)
        return executeWithAuthRetry(request, jsonGetExecutor)
    }

    override fun getMyCar(userCredentials: UserCredentials, myCarId: String): ZalbezoHttpResponse? {
        val request = createRequest(UrlBuilder.getMyCarUrl(userCredentials.ursDatabaseId, myCarId)!!)
        addUserTokenHeader(userCredentials.userToken, request)
        return executeWithAuthRetry(request, jsonGetExecutor)
    }

    override fun getUserProfile(userCredentials: UserCredentials): ZalbezoHttpResponse? {
        // The token goes into the URL, and X-User-Agent is sent instead of a User-Token header, so
        // this call does not touch the activity timer.
        val request = createRequest(UrlBuilder.getUserProfileUrl(userCredentials.userToken)!!)
        addUserAgentHeader(request)
        return executeWithAuthRetry(request, jsonGetExecutor)
    }

    override fun getManageMyAdList(credentials: UserCredentials): ZalbezoHttpResponse? {
        val request = createRequest(UrlBuilder.getManageMyAdListUrl(credentials.ursDatabaseId)!!)
        addUserTokenHeader(credentials.userToken, request)
        return executeWithAuthRetry(request, jsonGetExecutor)
    }

    override fun getABTestGroupAllocations(userId: String): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getABTestAllocationUrl(userId)!!), jsonGetExecutor)
    }

    override fun getConsent(): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getConsentUrl()!!), jsonGetExecutor)
    }

    /**
     * Bypasses createRequest and executeWithAuthRetry, so none of the base headers are attached
     * and the response is not returned to the caller.
     */
    override fun fireAndForget(url: String) {
        // Sent without an access token or retry
        connectionManager.executeSimpleGet(url)
    }

    override fun updateMyCar(userCredentials: UserCredentials,
                             myCar: MyCarRequestData): ZalbezoHttpResponse? {
        // myCar is serialised with Gson for the body, and its id also selects the URL.
        val request = createRequest(
                UrlBuilder.getEditMyCarUrl(userCredentials.ursDatabaseId, myCar.id)!!,
                gson.toJson(myCar)
        )
        addUserTokenHeader(userCredentials.userToken, request)
        return executeWithAuthRetry(request, jsonPutExecutor)
    }

    override fun addMyCar(userCredentials: UserCredentials,
                          myCar: MyCarRequestData): ZalbezoHttpResponse? {
        val userDatabaseId = userCredentials.ursDatabaseId
        val request = createRequest(UrlBuilder.getAddMyCarUrl(userDatabaseId)!!, gson.toJson(myCar))
        addUserTokenHeader(userCredentials.userToken, request)
        return executeWithAuthRetry(request, jsonPostExecutor)
    }

    override fun endUrsSession(userCredentials: UserCredentials): ZalbezoHttpResponse? {
        // The relative path is passed straight to createRequest without a UrlBuilder call.
        // X-User-Agent and User-Token are both sent, so the activity check also runs.
        val request = createRequest("urs/sessions")
        addUserAgentHeader(request)
        addUserTokenHeader(userCredentials.userToken, request)
        return executeWithAuthRetry(request, jsonDeleteExecutor)
    }

    override fun deleteManageMyAd(credentials: UserCredentials, advertId: String,
                                  reason: String): ZalbezoHttpResponse? {
        val request = createRequest(UrlBuilder.getDeleteManageMyAdUrl(credentials.ursDatabaseId, advertId, reason)!!)
        addUserTokenHeader(credentials.userToken, request)
        return executeWithAuthRetry(request, jsonGetExecutor)
    }

    override fun trackPromotedListing(url: String): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getPromotedListingTrackingUrl(url)!!), jsonGetExecutor)
    }

    override fun genericCwsRequest(requestEvent: CwsRequestEvent): ZalbezoHttpResponse? {
        // Delegates to executeRequest, which builds headers, verb and body from the event's
        // RequestData.
        return executeRequest(requestEvent.requestData)
    }

    override fun sendVerificationEmail(postData: String): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getEmailVerificationUrl()!!, postData), jsonPostExecutor)
    }

    override fun getValuation(postData: String): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getValuationUrl()!!, postData), jsonPostExecutor)
    }

    override fun sendComplaint(postData: String): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getSendAComplaintUrl()!!, postData), jsonPostExecutor)
    }

    override fun getVehicleOptions(url: String, postData: String?): ZalbezoHttpResponse? {
        // A null, empty or whitespace-only postData selects a GET without a body; anything else is
        // POSTed to the same URL.
        return if (StringUtils.isNotBlank(postData)) {
            executeWithAuthRetry(createRequest(url, postData), jsonPostExecutor)
        } else {
            executeWithAuthRetry(createRequest(url), jsonGetExecutor)
        }
    }

    override fun getSearches(credentials: UserCredentials): ZalbezoHttpResponse? {
        // Garage sync calls use CloudUrlBuilder. getSearches and saveSearch share one URL and
        // differ only in verb and body.
        val request = createRequest(CloudUrlBuilder.getSearchesUrl(credentials.ursDatabaseId)!!)
        addUserTokenHeader(credentials.userToken, request)
        return executeWithAuthRetry(request, jsonGetExecutor)
    }

    override fun getVehicles(credentials: UserCredentials): ZalbezoHttpResponse? {
        val request = createRequest(CloudUrlBuilder.getAllVehiclesFromCloudUrl(credentials.ursDatabaseId)!!)
        addUserTokenHeader(credentials.userToken, request)
        return executeWithAuthRetry(request, jsonGetExecutor)
    }

    override fun saveVehicle(credentials: UserCredentials, advertId: String): ZalbezoHttpResponse? {
        val request = createRequest(CloudUrlBuilder.getSaveVehicleToCloudUrl(credentials.ursDatabaseId, advertId)!!)
        addUserTokenHeader(credentials.userToken, request)
        return executeWithAuthRetry(request, jsonPostExecutor)
    }

    override fun saveSearch(credentials: UserCredentials, searchString: String): ZalbezoHttpResponse? {
        val request = createRequest(CloudUrlBuilder.getSearchesUrl(credentials.ursDatabaseId)!!, searchString)
        addUserTokenHeader(credentials.userToken, request)
        return executeWithAuthRetry(request, jsonPostExecutor)
    }

    override fun deleteVehicle(advertId: String, credentials: UserCredentials): ZalbezoHttpResponse? {
        val request = createRequest(CloudUrlBuilder.getDeleteVehicleFromCloudUrl(credentials.ursDatabaseId, advertId)!!)
        addUserTokenHeader(credentials.userToken, request)
        return executeWithAuthRetry(request, jsonDeleteExecutor)
    }

    override fun deleteSearch(search: SavedSearch, credentials: UserCredentials): ZalbezoHttpResponse? {
        // deleteSearch and updateSavedSearch share one URL keyed by the search's cloudId. The
        // executor alone decides between delete and replace.
        val request = createRequest(CloudUrlBuilder.getDeleteOrEditSearchUrl(credentials.ursDatabaseId, search.cloudId)!!)
        addUserTokenHeader(credentials.userToken, request)
        return executeWithAuthRetry(request, jsonDeleteExecutor)
    }

    override fun updateSavedSearch(savedSearch: SavedSearch, credentials: UserCredentials, postData: String): ZalbezoHttpResponse? {
        val request = createRequest(CloudUrlBuilder.getDeleteOrEditSearchUrl(credentials.ursDatabaseId, savedSearch.cloudId)!!, postData)
        addUserTokenHeader(credentials.userToken, request)
        return executeWithAuthRetry(request, jsonPutExecutor)
    }

    override fun updateUserConsent(userCredentials: UserCredentials, userConsent: UserConsent): ZalbezoHttpResponse? {
        val request = createRequest(UrlBuilder.getUpdateMarketingPreferencesUrl(userCredentials.ursDatabaseId, userConsent)!!)
        addUserTokenHeader(userCredentials.userToken, request)
        // Sent as a POST with a PATCH override. The consent values are encoded by the URL builder
        // from userConsent, so no body is attached.
        addPatchMethodOverride(request)
        return executeWithAuthRetry(request, jsonPostExecutor)
    }

    override fun getDealerReviews(dealerReviewsRequest: DealerReviewsRequest): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getDealerReviewsUrl(dealerReviewsRequest)!!), jsonGetExecutor)
    }

    override fun getOwnerReviews(ownerReviewsRequest: OwnerReviewsRequest): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.getOwnerReviewsUrl(ownerReviewsRequest)!!), jsonGetExecutor)
    }

    override fun getComparePage(savedVehicleIds: List<String>, searchLocation: SearchLocation): ZalbezoHttpResponse? {
        return executeWithAuthRetry(createRequest(UrlBuilder.buildCompareUrl(savedVehicleIds, searchLocation)!!), jsonGetExecutor)
    }

    override fun postODSCall(postData: String) {
        // The ODS endpoint gets an explicit versioned content type in addition to the base
        // headers.
        val request = createRequest(UrlBuilder.getODSUrl()!!, postData)
        addJsonContentType(request)
        // The response is discarded, but CwsErrorResponseException and any transport exceptions
        // still reach the caller.
        executeWithAuthRetry(request, jsonPostExecutor)
    }

    override fun getNewCarGenerations(make: String, model: String?): ZalbezoHttpResponse? {
        // make and model fill the first two positional params. vehicleType is left out, as in
        // every new-car call.
        val url = UrlBuilder.getNewCarGenerationsUrl(buildVehicleParams(make, model, includeVehicleType = false))!!
        return executeWithAuthRetry(createRequest(url), jsonGetExecutor)
    }

    override fun getNewCarMakes(): ZalbezoHttpResponse? {
        val url = UrlBuilder.getNewCarMakesUrl()!!
        return executeWithAuthRetry(createRequest(url), jsonGetExecutor)
    }

    override fun getNewCarOptions(generationId: String, transmission: String?,
                                  fuelType: String?, doorsValue: String?,
                                  driveTrain: String?, trim: String?): ZalbezoHttpResponse? {
        val url = UrlBuilder.getNewCarOptionsUrl(buildVehicleParams(
                trim = trim,
                generationId = generationId,
                transmission = transmission,
                drivetrain = driveTrain,
                fuelType = fuelType,
                doorsValue = doorsValue,
                includeVehicleType = false
        ))!!
        return executeWithAuthRetry(createRequest(url), jsonGetExecutor)
    }

    private fun addJsonContentType(request: CwsRequest) {
        request.addHeader(ATHeader("Content-Type", "application/vnd.ods.event.v2+json"))
    }

    // Shared logic for createRequest

    /**
     * Builds headers for NAS requests
     *
     * @param headers optional set of headers to combine with the base headers
     *
     * @return mutable set of [ATHeader] to be added to the [CwsRequest]
     */
    private fun buildNasHeaders(headers: Set<ATHeader>?): MutableSet<ATHeader> {
        // Location latitude, longitude and accuracy, plus the device id, are read from preferences
        // each time, so every request built by createRequest reflects the current values.
        val appPrefs = application.applicationPreferences
        val deviceUID = appPrefs.deviceUID

        val usersLocation = appPrefs.usersLocation
        val abTrackingValue = abTestManager.abTrackingValue

        // These base headers are always added. composableVersion and deviceType are constants
        // apart from the tablet flag.
        val nasHeaders = mutableSetOf(
                ATHeader("tmg-lbr-lat", usersLocation.latitude),
                ATHeader("tmg-lbr-lon", usersLocation.longitude),
                ATHeader("tmg-lbr-accuracy", usersLocation.accuracy),
                ATHeader("deviceId", deviceUID),
                ATHeader("sessionId", snowplowTracker.value.sessionId),
                ATHeader("deviceType", if (application.isTablet) "tablet" else "phone"),
                ATHeader("composableVersion", "v1_12")
        )

        // Don't set if caller has provided value
        if (!containsHeader(headers, "experimentIds")) {
            nasHeaders.add(ATHeader("experimentIds", abTrackingValue))
        }

        // Don't set if caller has provided value
        if (!containsHeader(headers, "ursid")) {
            nasHeaders.add(ATHeader("ursid", appPrefs.ursDatabaseId))
        }

        // x-stubbed is sent only when the debug config lists stub keys and the caller has not set
        // it. For example, keys a and b give the value a,b.
        if (!containsHeader(headers, "x-stubbed") && debugConfig.stubHeaderKeys.isNotEmpty()) {
            nasHeaders.add(
                ATHeader(
                    "x-stubbed",
                    debugConfig.stubHeaderKeys.joinToString(",")
                )
            )
        }

        // Caller-provided headers come first
        return (if (headers.isNullOrEmpty()) nasHeaders else headers + nasHeaders).toMutableSet()
    }

    private fun containsHeader(headers: Set<ATHeader>?, key: String): Boolean {
        // A null set counts as not containing the key. Names are compared with exact,
        // case-sensitive equality.
        return headers?.any { header -> header.name == key } ?: false
    }

    /**
     * Builds a [CwsRequest] with default headers
     *
     * @return [CwsRequest] with default headers
     */
    private fun createRequest(
            uri: String,
            postBody: String? = null,
            file: File? = null,
            headers: Set<ATHeader>? = null
    ) = CwsRequest(
            url = uri,
            headers = buildNasHeaders(headers),
            postBody = postBody,
            file = file
    )

    /**
     * Design system calls take the same generic path as genericCwsRequest.
     */
    override fun getDesignSystemComponents(requestData: RequestData): ZalbezoHttpResponse? {
        return executeRequest(requestData)
    }

    //endregion CWS Client

    private fun addVehicleCheckHeader(request: CwsRequest) {
        request.addHeader(ATHeader("X-Include-Vehicle-Check", "true"))
    }

    private fun addSearchRequestOptions(request: CwsRequest) {
        // These options are followed straight away by appendVehicleCheckOption, which removes this
        // header and re-adds it with VC_V2 at the end. composableVersion is also among the base
        // headers with the same value.
        request.addHeader(ATHeader("X-Request-Options", "PI_V3,EXCLUDE_TECH_SPEC,DISCLAIMERS,COMPOSABLE_V1_3,FPA_CONSOLIDATION"))
        request.addHeader(ATHeader("composableVersion", "v1_12"))
        appendVehicleCheckOption(request)
    }

    private fun addFeatureTypeOptions(request: CwsRequest, searchCriteria: SearchCriteria) {
        // Feature type names come first, followed by the two fixed options. For example, one
        // feature type F gives F,FPA_CONSOLIDATION,LEASING_LISTING.
        val optionsList: List<String> = searchCriteria.featureTypes.map { it.name } +
                listOfNotNull("FPA_CONSOLIDATION", "LEASING_LISTING")

        request.addHeader(ATHeader("X-Request-Options", optionsList.joinToString(separator = ",")))
    }

    private fun appendVehicleCheckOption(request: CwsRequest) {
        // Only the first X-Request-Options header is taken. It is removed so that one combined
        // header can replace it.
        val optionsHeader = request.headers.firstOrNull { h -> h.name == "X-Request-Options" }

        if (optionsHeader != null) {
            request.headers.remove(optionsHeader)
        }

        var options = optionsHeader?.value ?: ""

        // An absent or empty value yields just VC_V2. Otherwise VC_V2 is appended after a comma,
        // e.g. A,B becomes A,B,VC_V2.
        options = if (options.isEmpty()) {
            "VC_V2"
        } else {
            "$options,VC_V2"
        }

        request.addHeader(ATHeader("X-Request-Options", options))
    }

    private fun addIpAddressHeader(request: CwsRequest) {
        request.addHeader(ATHeader("X-IP-Address", ipFactory.ipAddress))
    }

    private fun addReferrerHeader(request: CwsRequest) {
        request.addHeader(ATHeader("X-Referrer", Referrer.FULL_PAGE_AD.referrerName))
    }

    private fun addPatchMethodOverride(request: CwsRequest) {
        request.addHeader(ATHeader("X-HTTP-Method-Override", "PATCH"))
    }

    private fun addUserIdentityHeaders(request: CwsRequest) {
        // Urs-Identifier is omitted when no database id is stored, while device-type is always
        // sent.
        val userDatabaseId = application.applicationPreferences.ursDatabaseId
        if (userDatabaseId != null) {
            request.addHeader(ATHeader("Urs-Identifier", userDatabaseId))
        }

        val deviceType = if (application.isTablet) "native-androidtab" else "native-android"
        request.addHeader(ATHeader("device-type", deviceType))
    }

    private fun addUserTokenHeader(userToken: String?, request: CwsRequest) {
        request.addHeader(ATHeader("User-Token", userToken))
        // Every request that carries a User-Token header also goes through the hourly activity
        // check, whether or not the token is null.
        addActivityUpdateHeader(request)
    }

    private fun addUserAgentHeader(request: CwsRequest) {
        val userAgent = if (application.isTablet) "android-tablet" else "android"
        request.addHeader(ATHeader("X-User-Agent", userAgent))
    }

    private fun addChannelHeader(request: CwsRequest, channel: SearchChannel?): CwsRequest {
        // A null channel falls back to the All channel's header name, so every request passing
        // through here carries a channel header.
        val channelName = channel?.headerName ?: SearchChannel.All.headerName
        request.headers.add(ATHeader("channel", channelName))
        return request
    }

    private fun addSearchOriginHeader(request: CwsRequest, searchCriteria: SearchCriteria) {
        request.addHeader(ATHeader("X-Search-Origin", searchCriteria.searchOrigin))
    }

    private fun addActivityUpdateHeader(request: CwsRequest) {
        // Synchronised so that two concurrent token-bearing requests cannot both see an expired
        // interval; only one of them gets the header.
        synchronized(this) {
            // For example, with the last update at time t, a request at t plus 30 minutes gives
            // 1,800,000 ms, which is not over 3,600,000, so no header is added. At t plus 61
            // minutes the header is added and the timestamp moves forward. Exactly one hour is not
            // enough, because the comparison is strict.
            if (System.currentTimeMillis() - lastActivityUpdateMillis > activityIntervalMillis) {
                request.addHeader(ATHeader("X-Update-Activity", "true"))
                lastActivityUpdateMillis = System.currentTimeMillis()
            }
        }
    }

    /**
     * Helper function to build API where clause type params list
     */
    private fun buildVehicleParams(
            make: String? = null,
            model: String? = null,
            variant: String? = null,
            trim: String? = null,
            derivative: String? = null,
            generationId: String? = null,
            derivativeId: String? = null,
            transmission: String? = null,
            drivetrain: String? = null,
            colour: String? = null,
            fuelType: String? = null,
            doorsValue: String? = null,
            upholstery: String? = null,
            includeVehicleType: Boolean = true
    ): Map<String, String> {
        // Keys are inserted in the fixed order below whatever the argument order, and null
        // arguments add no key. For example, getVariants("A","B") gives {vehicleType=CAR, make=A,
        // model=B}. generation_id, fuel_type and doors_values use snake_case keys.
        return mutableMapOf<String, String>().apply {
            if (includeVehicleType) put("vehicleType", "CAR")
            make?.let { put("make", it) }
            model?.let { put("model", it) }
            variant?.let { put("variant", it) }
            trim?.let { put("trim", it) }
            derivative?.let { put("derivative", it) }
            generationId?.let { put("generation_id", it) }
            derivativeId?.let { put("derivativeId", it) }
            transmission?.let { put("transmission", it) }
            fuelType?.let { put("fuel_type", it) }
            doorsValue?.let { put("doors_values", it) }
            drivetrain?.let { put("drivetrain", it) }
            colour?.let { put("colour", it) }
            upholstery?.let { put("upholstery", it) }
        }
    }

    private fun addRecaptchaHeaders(request: CwsRequest, userVerificationData: UserVerificationData) {
        // The site key, action and token from UserVerificationData each go into their own header.
        request.addHeader(ATHeader("Recaptcha-Site-Key", userVerificationData.siteKey))
        request.addHeader(ATHeader("Recaptcha-Action", userVerificationData.action))
        request.addHeader(ATHeader("Recaptcha-Token", userVerificationData.token))
    }

    private fun executeRequest(requestData: RequestData): ZalbezoHttpResponse? {
        // Caller headers from RequestData take priority for experimentIds, ursid and x-stubbed in
        // buildNasHeaders. A null header map leaves just the base headers.
        val request = createRequest(
            requestData.url,
            requestData.postBody,
            headers = requestData.headers?.map { (key, value) -> ATHeader(key, value) }?.toSet()
        )

        // Add the user token and the other client-side headers
        addUserTokenHeader(application.applicationPreferences.userToken, request)
        // Every generic request also gets the stored user token, a channel header, optional
        // verification headers and ENDPOINT_PROTECTOR, in that order.
        addChannelHeader(request, requestData.metadata.channel)
        addVerificationHeaders(request, requestData)
        addEndpointProtectorOption(request)

        // The when is an expression over an enum, so it must be exhaustive. A new
        // RequestData.HttpMethod constant will not compile until it is mapped to an executor here.
        val executor = when (requestData.httpMethod) {
            RequestData.HttpMethod.GET -> jsonGetExecutor
            RequestData.HttpMethod.POST -> jsonPostExecutor
            RequestData.HttpMethod.DELETE -> jsonDeleteExecutor
        }

        return executeWithAuthRetry(request, executor)
    }

    private fun addVerificationHeaders(
        request: CwsRequest,
        requestData: RequestData
    ) {
        // Nothing happens when the metadata has no verification type. Otherwise runBlocking blocks
        // the calling thread until verification finishes. A missing wrapper or a failed result
        // leaves out the recaptcha headers, and the request is still sent.
        requestData.metadata.verificationType?.let { verificationType ->
            runBlocking {
                // The provider is looked up from Koin on each verified request instead of being
                // held in a field.
                val provider: UserVerificationProvider = KoinJavaComponent.get(UserVerificationProvider::class.java)
                provider.getWrapper()
                    ?.execute(verificationType)
                    ?.getOrNull()?.let { addRecaptchaHeaders(request, it) }
            }
        }
    }

    /**
     * Sets the access token on [request] and executes it with the given [executor], retrying once
     * with a freshly fetched access token on CwsUnauthorisedResponseException. If the retry also
     * fails, a session-expired event is broadcast (if the user was logged in) and
     * [CwsErrorResponseException] is thrown.
     */
    private fun executeWithAuthRetry(request: CwsRequest, executor: RequestExecutor): ZalbezoHttpResponse? {
        try {
            // Any exception other than CwsUnauthorisedResponseException propagates unchanged, and
            // a null response from the executor is returned as is.
            request.setAccessToken(connectionManager.getAccessToken())
            return executor.execute(request)
        } catch (e: CwsUnauthorisedResponseException) {
            // If our access token has expired, retry the request with a new one.
            try {
                // The same request object is reused, so all headers added earlier, including
                // X-Log-Data and X-Update-Activity, are resent; only the access token is set
                // again.
                request.setAccessToken(connectionManager.getAccessToken())
                return executor.execute(request)
            } catch (e2: CwsUnauthorisedResponseException) {
                // If the retry fails as well, broadcast a session-expired sign-in event.
                if (application.eventBus != null
                        && application.applicationPreferences?.isUserLoggedIn == true) {
                    application.eventBus.activateSystemEvent(
                            SystemEvent.LAUNCH_SIGN_IN_ACTIVITY,
                            EventBus.createEventParam(EventKey.SESSION_EXPIRED, true)
                    )
                }
                throw CwsErrorResponseException()
            }
        }
    }

    private fun checkExperimentIdsHeader(request: CwsRequest) {
        // Reads the experimentIds header that buildNasHeaders filled from abTrackingValue, unless
        // the caller supplied its own.
        val experimentIdsHeader = request.headers.firstOrNull { h ->
            h.name == "experimentIds"
        }
        val experimentIds = experimentIdsHeader?.value

        // Log a non-fatal once if ads are requested without experiment ids
        if (!adTestWarningLogged && (experimentIds.isNullOrEmpty())) {
            val exception = java.lang.Exception("Advert requested with empty test allocations")
            LogFactory.crashlyticsNonFatal(exception)
            adTestWarningLogged = true
        }
    }
}
