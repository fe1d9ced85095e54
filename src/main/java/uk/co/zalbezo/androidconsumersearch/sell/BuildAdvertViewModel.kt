/*
 * Holds the state of an advert being built and exposes it as LiveData for screens to observe: the
 * advert itself, the feature checklist, the chosen photos, user details and a page error. Loading
 * goes through BuildAdvertRepository, and its response fills both advert and featuresViewData.
 * selectedFeatures is shared state: each response replaces it, feature edits change it in place,
 * and updateAdvert and submitForm send it with the form data. Photos are added to the list locally
 * and then uploaded one by one, and upload results coming back are matched to items by file path.
 * onCleared detaches the repository from the event bus.
 */
package uk.co.zalbezo.androidconsumersearch.sell

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.dealer.json.EmailRequest
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertData
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertFeatures
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertFormData
import uk.co.zalbezo.androidconsumersearch.domain.pola.FeatureItemViewData
import uk.co.zalbezo.androidconsumersearch.domain.pola.PolaImageUploadResult
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.NetworkResponse
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonBuildYourAdvertResponseData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.VehicleDetails
import uk.co.zalbezo.androidconsumersearch.util.imageupload.PolaImageItem
import java.util.ArrayList
import java.util.Collections

class BuildAdvertViewModel(application: Application) : AndroidViewModel(application) {

    private val advert = MutableLiveData<BuildAdvertData>()
    private val featuresViewData = MutableLiveData<List<FeatureItemViewData>>()
    private val imageItemsData = MutableLiveData<List<PolaImageItem>>()
    private val userDetailsData = MutableLiveData<EmailRequest>()
    var activeFragmentType: DIALOG_FRAGMENT_TYPE? = null
    private val eventBus: EventBus = (application as ConsumerSearchApplication).eventBus
    private val advertRepository = BuildAdvertRepository((application as ConsumerSearchApplication).eventBus)
    private val userDetailsRepository = UserDetailsRepository((application as ConsumerSearchApplication).applicationPreferences)
    private val pageError = MutableLiveData<String>()
    /**
     * Chosen feature names; each advert response replaces the whole list, while
     * updateFeatureSelection adds or removes entries in place.
     */
    private var selectedFeatures = ArrayList<String>()
    private var vehicleDetails : VehicleDetails? = null

    enum class DIALOG_FRAGMENT_TYPE {
        PHOTOS_UPLOADING,
        PHOTOS_UPLOAD_FAILED,
        PHOTOS_MISSING,
        EXIT_POLA
    }

    val liveDataPageError: LiveData<String> = pageError

    fun getAdvert(): LiveData<BuildAdvertData> {
        return advert
    }

    /**
     * Fetches only when nothing is cached or the registration differs ignoring case, so cached
     * "AB12CDE" with a request for "ab12cde" returns the cached LiveData with no request. A null
     * registration against a cached one does fetch, and each fetch registers a new observer on the
     * repository's result.
     */
    fun getAdvert(registration: String? = null, mileage: Int? = null): LiveData<BuildAdvertData> {
        var cachedReg = advert.value?.registration?.value
        if (advert.value == null || !cachedReg.equals(registration, true)) {
            advertRepository.getAdvert(registration, mileage).observeForever(object : Observer<NetworkResponse<GsonBuildYourAdvertResponseData>> {
                override fun onChanged(t: NetworkResponse<GsonBuildYourAdvertResponseData>) {
                    t?.let { handleResponse(it) }
                }

                private fun handleResponse(response: NetworkResponse<GsonBuildYourAdvertResponseData>) {
                    // A failure sets pageError only before any advert has loaded; a later failure
                    // reaches the else branch and changes nothing unless it carries a payload.
                    if (response.status == ResponseStatus.RESPONSE_FAILURE && advert.value == null) {
                        pageError.value = response.status.errorMessage
                    } else {
                        response.payload?.let { payload ->
                            val advertData = BuildAdvertData.fromGsonData(payload)
                            val features = payload.features?.options
                            // An absent feature value gives an empty selection rather than keeping
                            // the previous one.
                            selectedFeatures = payload.features?.value ?: ArrayList()

                            features?.let {
                                featuresViewData.value = FeatureItemViewData.listFromGsonFeatures(it, selectedFeatures)
                            }

                            advert.value = advertData
                            vehicleDetails = null
                        }
                    }
                }
            })
        }
        return advert
    }

    fun getFeaturesViewData(): LiveData<List<FeatureItemViewData>> {
        return featuresViewData
    }

    fun getImageCount(): Int {
        return imageItemsData.value?.size ?: 0
    }

    fun getImageItemsData() : MutableLiveData<List<PolaImageItem>> {
        // The upload-result observer is registered only while the list is still null; once a list
        // exists, later calls reuse the first observer.
        if (imageItemsData.value == null)
            advertRepository.imageUploadResult.observeForever(object : Observer<List<PolaImageUploadResult>> {
                override fun onChanged(t: List<PolaImageUploadResult>) {
                    t?.let {
                        // Each result re-reads the list, updates the item with the same file path
                        // in place and posts the list again; a result whose path matches no item,
                        // for example a removed photo, changes nothing.
                        for (result in it) {
                            // pull out current list of images
                            var currentItems = imageItemsData.value?: ArrayList()
                            // match image item by file path
                            currentItems.firstOrNull { item -> item.filePath == result.filePath }?.run {
                                // update image reference
                                imageReference = result.imageReference
                                // update error status
                                hasError = result.error
                            }
                            // update image list
                            imageItemsData.postValue(currentItems)
                        }
                    }
                }
            })
        return imageItemsData
    }

    fun getUserDetailsData() : MutableLiveData<EmailRequest> {
        // User details come from the advert repository, and the observer is added only until a
        // value has arrived.
        if (userDetailsData.value == null)
            advertRepository.getUserDetails().observeForever(object : Observer<EmailRequest> {
                override fun onChanged(t: EmailRequest) {
                    userDetailsData.value = t
                }
            })
        return userDetailsData
    }

    public override fun onCleared() {
        advertRepository.removeFromEventBus()
    }

    fun updateAdvert(data: BuildAdvertFormData) {
        advertRepository.updateForm(data, selectedFeatures)
    }

    fun updateFeature(name: String, isAdding: Boolean) {
        updateFeatureSelection(name, isAdding)
    }

    /**
     * Replacing a feature removes the old name and then adds the new one, so a new value of "None"
     * leaves only the removal.
     */
    fun updateFeature(oldValue: String, newValue: String) {
        updateFeatureSelection(oldValue, false)
        updateFeatureSelection(newValue, true)
    }

    fun getImages() = imageItemsData.value ?: ArrayList()

    fun imagesChosen(filePaths: List<String>) {
        // pull out current list of images
        var currentImages = (imageItemsData.value?: ArrayList()).toMutableList()
        // add new items to the list
        for (filePath in filePaths) {
            currentImages.add(PolaImageItem(filePath))
        }
        // update image list
        imageItemsData.postValue(currentImages)
        // request upload for each item
        for (filePath in filePaths) {
            // Each path triggers its own upload, and its outcome comes back through the observer
            // set up in getImageItemsData.
            advertRepository.uploadImage(filePath)
        }
    }

    /**
     * imagesUploading is true when at least one item reports isUploading.
     */
    fun numberOfImagesUploading() = (imageItemsData.value?.count { it.isUploading } ?: 0)

    fun imagesUploading() = (numberOfImagesUploading() != 0)

    fun numberOfImagesWithErrors() = (imageItemsData.value?.count { it.hasError } ?: 0)

    fun imagesHasError() = (numberOfImagesWithErrors() != 0)

    fun deleteImagesWithErrors() {
        // If no list exists yet, this posts null.
        imageItemsData.postValue(imageItemsData.value?.filter{!it.hasError})
    }

    /**
     * A path that matches no item does nothing; otherwise the item is changed in place and then
     * uploaded again.
     */
    fun retryImageUpload(filePath: String) {
        // get list of images
        var currentImages = (imageItemsData.value?: ArrayList()).toMutableList()
        // find matching object instance
        currentImages.firstOrNull { it.filePath == filePath }?.let { imageItem ->
            // clear error & image reference
            imageItem.hasError = false
            // Clearing the reference keeps the old reference off the item until the new result
            // arrives.
            imageItem.imageReference = null
            // update data set
            imageItemsData.postValue(currentImages)
            // request upload again
            advertRepository.uploadImage(imageItem.filePath)
        }
    }

    fun retryFailedImageUploads() {
        // Each retry copies the list again, but it holds the same item objects, so the error flags
        // cleared by earlier retries remain cleared.
        imageItemsData.value?.filter { it.hasError }?.forEach {
            retryImageUpload(it.filePath)
        }
    }

    /**
     * Returns the index that was removed, or -1 when the path is absent, so the caller can update
     * its adapter.
     */
    fun imageRemoved(filePath: String): Int {
        // pull out current list of images
        var currentImages = (imageItemsData.value?: ArrayList()).toMutableList()
        // find matching object instance
        val position = currentImages.indexOfFirst { it.filePath == filePath }
        if (position != -1) {
            // remove item from array
            currentImages.removeAt(position)
            // update image list
            imageItemsData.postValue(currentImages)
            // drop its upload result, so its reference is not posted with the advert
            advertRepository.imageRemoved(filePath)
        }
        // notify caller of removed item position
        return position
    }

    fun imageMoved(fromPosition: Int, toPosition: Int) {
        // pull out current list of images
        var currentImages = (imageItemsData.value?: ArrayList()).toMutableList()
        // This swaps the two positions rather than shifting the items between them, so moving 0 to
        // 2 in [a, b, c] gives [c, b, a]; an index at or past the end is ignored.
        if (fromPosition < currentImages.size && toPosition < currentImages.size) {
            // update list
            Collections.swap(currentImages, fromPosition, toPosition)
            imageItemsData.postValue(currentImages)
        }
    }

    fun submitForm(data: BuildAdvertFormData) {
        advertRepository.submitForm(data, selectedFeatures)
    }

    fun completeAdvert() {
        // Does nothing until a loaded advert has a reference.
        advert.value?.advertReference?.let { advertRepository.completeAdvert(it) }
    }

    /**
     * Only a name that is not yet selected and is not "None" is appended; every other call removes
     * text if it is present.
     */
    private fun updateFeatureSelection(text: String, add: Boolean) {
        if (add && !selectedFeatures.contains(text) && text != "None") {
            selectedFeatures.add(text)
        } else {
            selectedFeatures.remove(text)
        }

        val advertData = advert.value
        // The formatted selection is written into the cached advert and posted. The checklist is
        // then rebuilt from the advert's options so that its ticks match selectedFeatures.
        val features = BuildAdvertFeatures.formatFeatures(selectedFeatures)
        advertData?.features?.value = features
        advert.postValue(advertData)
        advertData?.features?.options?.let {
            featuresViewData.postValue(FeatureItemViewData.listFromGsonFeatures(it, selectedFeatures))
        }
    }

    fun updateVehicleDetails(vehicleDetails: VehicleDetails) {
        // Sends a form that holds only the vehicle details, along with the current feature
        // selection.
        val currentForm = BuildAdvertFormData(vehicleDetails = vehicleDetails)
        updateAdvert(currentForm)
    }

    fun updateMutableFormData(data: BuildAdvertFormData) {
        // Writes the form values into the cached advert in place without posting, so observers are
        // not told of the change, and nothing happens when no advert has loaded. The features
        // value is set from the form, while selectedFeatures stays unchanged.
        advert.value?.registration?.value = data.registration
        advert.value?.mileage?.value = data.mileage
        advert.value?.price?.value = data.price
        advert.value?.subtitle?.value = data.subtitle
        advert.value?.description?.value = data.description
        advert.value?.features?.value = data.features
        advert.value?.contactDetails?.firstName?.value = data.firstName
        advert.value?.contactDetails?.lastName?.value = data.lastName
        advert.value?.contactDetails?.emailAddress?.value = data.emailAddress
        advert.value?.contactDetails?.emailAddress?.allowContactByEmail = data.allowContactByEmail
        advert.value?.contactDetails?.telephoneNumber?.value = data.telephoneNumber
        advert.value?.vehicleLocation?.value = data.vehicleLocation
    }
}
