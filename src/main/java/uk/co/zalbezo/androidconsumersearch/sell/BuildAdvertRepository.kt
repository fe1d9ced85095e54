/*
 * Bridges the advert-building screens and the event bus. Requests go out as system events, and
 * replies come back through onEvent into LiveData that the screens observe. getAdvert fires the
 * build request and returns advertResult, which is filled once POLA_ADVERT_RETRIEVED arrives. Only
 * after that does advertResult hold the advert reference that submitForm and updateForm need in
 * order to post. Image uploads follow the same path: each completion is merged into
 * imageUploadResults by file path, and those references are attached to every posted advert. The
 * instance registers itself on construction and stays on the bus until removeFromEventBus is
 * called.
 */
package uk.co.zalbezo.androidconsumersearch.sell

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.apache.commons.lang3.math.NumberUtils
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.dealer.json.EmailRequest
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertFormData
import uk.co.zalbezo.androidconsumersearch.domain.pola.PolaImageUploadResult
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.NetworkResponse
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.extensions.nullIfBlank
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.BuildYourAdvertRequestData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonBuildYourAdvertResponseData
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker

class BuildAdvertRepository(val eventBus: EventBus): SystemEventListener {
    init {
        eventBus.registerEventListener(this)
    }

    /**
     * Set only from onEvent. Its payload supplies the advert reference for posting and the contact
     * details used for prefilling.
     */
    private val advertResult = MutableLiveData<NetworkResponse<GsonBuildYourAdvertResponseData>>()
    /**
     * Holds at most one result per file path, namely the latest one reported.
     */
    private val imageUploadResults = MutableLiveData<MutableList<PolaImageUploadResult>>()
    private val userDetails = MutableLiveData<EmailRequest>()

    /**
     * Exposes the same mutable-list LiveData as a read-only List view.
     */
    val imageUploadResult: LiveData<List<PolaImageUploadResult>>
        get() = imageUploadResults as LiveData<List<PolaImageUploadResult>>

    fun getUserDetails(): LiveData<EmailRequest> = userDetails

    /**
     * Copies contact details from the retrieved advert into the current EmailRequest in place.
     * When userDetails holds no value, nothing is written, and the LiveData value is never
     * reassigned here.
     */
    private fun prefillUserDetails() {
        userDetails.value?.forename = advertResult.value?.payload?.contactDetails?.firstName?.value
        userDetails.value?.surname = advertResult.value?.payload?.contactDetails?.lastName?.value
        userDetails.value?.telephone =
            advertResult.value?.payload?.contactDetails?.telephoneNumber?.value
        userDetails.value?.emailAddress =
            advertResult.value?.payload?.contactDetails?.emailAddress?.value
    }

    private fun postAdvert(requestData: BuildYourAdvertRequestData) {
        // Without a reference from a retrieved advert, no event is sent and the form data is
        // dropped.
        advertResult.value?.payload?.advertReference?.let { reference ->
            val activateBuildAdEvent = EventBus.createEventParam(EventKey.BUILD_AD_DATA, requestData).apply {
                put(EventKey.ADVERT_REF, reference)
            }

            eventBus.activateSystemEvent(SystemEvent.REQUEST_POST_ADVERT, activateBuildAdEvent)
        }
    }

    fun completeAdvert(advertReference: String) {
        val activateCompleteAdvertEvent = EventBus.createEventParam(EventKey.ADVERT_REF, advertReference)
        eventBus.activateSystemEvent(SystemEvent.REQUEST_COMPLETE_ADVERT, activateCompleteAdvertEvent)
    }

    fun getAdvert(reg: String?, mileage: Int?): LiveData<NetworkResponse<GsonBuildYourAdvertResponseData>> {
        val requestData = BuildYourAdvertRequestData(
            vehicleType = "CAR",
            mileage = mileage,
            registration = reg,
        )
        eventBus.activateSystemEvent(
            SystemEvent.REQUEST_BUILD_ADVERT,
            EventBus.createEventParam(EventKey.BUILD_AD_DATA, requestData),
        )
        // Returned before any reply arrives. The caller observes it for the result delivered by
        // POLA_ADVERT_RETRIEVED.
        return advertResult
    }

    override fun getEventsToListenFor(): Collection<SystemEvent> {
        return listOf(
            SystemEvent.POLA_ADVERT_RETRIEVED,
            SystemEvent.UPLOAD_POLA_IMAGE_COMPLETE,
            SystemEvent.RETRY_FAILED_IMAGES,
        )
    }

    override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any?>?) {
        when (event) {
            SystemEvent.POLA_ADVERT_RETRIEVED -> {
                // A forbidden error only raises the error dialog and leaves the advert result and
                // user details untouched.
                val forbiddenError = eventParams?.get(EventKey.NETWORK_FORBIDDEN) as? String
                if (forbiddenError != null) {
                    eventBus.activateSystemEvent(
                        SystemEvent.SHOW_ERROR_DIALOG,
                        EventBus.createEventParam(EventKey.ERROR, forbiddenError),
                    )
                } else {
                    when (val networkResult = eventParams?.get(EventKey.NETWORK_RESULT)) {
                        is GsonBuildYourAdvertResponseData -> advertResult.value = NetworkResponse(
                            ResponseStatus.RESPONSE_SUCCESS,
                            networkResult,
                        )
                        else -> if (advertResult.value == null && eventParams?.get(EventKey.NETWORK_ERROR) != null) {
                            // A failure is recorded only when no result exists yet, so a later
                            // error never replaces an advert already retrieved. An event carrying
                            // neither a result nor an error changes nothing.
                            advertResult.value = NetworkResponse(
                                ResponseStatus.RESPONSE_FAILURE.apply {
                                    errorMessage = eventParams[EventKey.NETWORK_ERROR] as? String
                                },
                                null,
                            )
                        }
                    }

                    // Form details carried by the event take priority. Otherwise the contact
                    // details from the advert are copied in.
                    val emailRequest = eventParams?.get(EventKey.FORM_DETAILS) as EmailRequest?

                    if (emailRequest != null) {
                        userDetails.value = emailRequest
                    } else {
                        prefillUserDetails()
                    }
                }
            }
            SystemEvent.UPLOAD_POLA_IMAGE_COMPLETE -> {
                val forbiddenError = eventParams?.get(EventKey.NETWORK_FORBIDDEN) as? String
                if (forbiddenError != null) {
                    eventBus.activateSystemEvent(
                        SystemEvent.SHOW_ERROR_DIALOG,
                        EventBus.createEventParam(EventKey.ERROR, forbiddenError),
                    )
                } else {
                    (eventParams?.get(EventKey.NETWORK_RESULT) as? PolaImageUploadResult)?.let { response ->
                        LinkTracker.trackPolaUploadImage(eventBus, !response.error)

                        // Example: results for a.jpg and then b.jpg, followed by a retried a.jpg,
                        // leave the list as [b.jpg, new a.jpg], because the old entry is removed
                        // and the new one appended.
                        val currentResponses = imageUploadResults.value ?: mutableListOf()

                        val existingIndex = currentResponses.indexOfFirst { it.filePath == response.filePath }
                        if (existingIndex != -1) {
                            currentResponses.removeAt(existingIndex)
                        }

                        currentResponses.add(response)

                        // Reassigning the value notifies observers even when it is the same list
                        // instance.
                        imageUploadResults.value = currentResponses
                    }
                }
            }
            SystemEvent.RETRY_FAILED_IMAGES -> {
                // Each failed file is sent again, and its later completion replaces the failed
                // entry through the file-path match above.
                imageUploadResults.value?.filter { it.error }?.forEach { image ->
                    uploadImage(image.filePath)
                }
            }
            else -> {
                LogFactory.e("BuildAdvertRepository received unexpected SystemEvent")
            }
        }
    }

    fun removeFromEventBus() {
        eventBus.removeEventListener(this)
    }

    /**
     * Mileage and price fall back to 0 unless they are all digits and fit in an Int. For example,
     * "12000" gives 12000, while "12,000" or an overlong digit string gives 0.
     */
    fun submitForm(data: BuildAdvertFormData, features: List<String>) {
        postAdvert(
            BuildYourAdvertRequestData(
                data.allowContactByEmail,
                data.description,
                data.emailAddress,
                features,
                data.firstName,
                imageUploadResults.value?.mapNotNull { it.imageReference }
                    ?: emptyList(),
                data.lastName,
                if (NumberUtils.isDigits(data.mileage)) data.mileage.toIntOrNull() ?: 0 else 0,
                data.vehicleLocation,
                if (NumberUtils.isDigits(data.price)) data.price.toIntOrNull() ?: 0 else 0,
                data.registration,
                data.subtitle,
                data.telephoneNumber,
                "CAR",
            ),
        )
    }

    /**
     * Unlike submitForm, blank text becomes null and a number that does not parse stays null. For
     * example, a mileage of "abc" gives null rather than 0.
     */
    fun updateForm(data: BuildAdvertFormData, features: List<String>) {
        postAdvert(
            BuildYourAdvertRequestData(
                data.allowContactByEmail,
                data.description.nullIfBlank(),
                data.emailAddress.nullIfBlank(),
                features,
                data.firstName.nullIfBlank(),
                imageUploadResults.value?.mapNotNull { it.imageReference }
                    ?: emptyList(),
                data.lastName.nullIfBlank(),
                data.mileage.toIntOrNull(),
                data.vehicleLocation.nullIfBlank(),
                data.price.toIntOrNull(),
                data.registration.nullIfBlank(),
                data.subtitle.nullIfBlank(),
                data.telephoneNumber.nullIfBlank(),
                "CAR",
                null,
                data.vehicleDetails,
            ),
        )
    }

    /**
     * Drops a removed photo's upload result, so its reference is no longer posted with the advert.
     */
    fun imageRemoved(filePath: String) {
        // Mutates the list in place without reassigning the value, so the next submit or update no
        // longer includes the removed image's reference.
        imageUploadResults.value?.removeAll { it.filePath == filePath }
    }

    fun uploadImage(filePath: String) {
        // The result arrives later as UPLOAD_POLA_IMAGE_COMPLETE and is merged into
        // imageUploadResults in onEvent.
        eventBus.activateSystemEvent(
            SystemEvent.UPLOAD_POLA_IMAGE,
            mapOf(EventKey.FILE_PATH to filePath),
        )
    }
}
