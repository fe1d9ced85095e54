package uk.co.zalbezo.androidconsumersearch.sell.ui.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.Collections
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.dealer.json.EmailRequest
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertData
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertFeatures
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertFormData
import uk.co.zalbezo.androidconsumersearch.domain.pola.FeatureItemViewData
import uk.co.zalbezo.androidconsumersearch.domain.pola.PolaImageUploadResult
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.NetworkResponse
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.persistence.SharedPreferencesKeyProvider
import uk.co.zalbezo.androidconsumersearch.sell.BuildAdvertRepository
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonBuildYourAdvertResponseData
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.VehicleDetails
import uk.co.zalbezo.androidconsumersearch.util.imageupload.PolaImageItem

/**
 * ViewModel for building a vehicle advert
 */
class BuildAdvertViewModel(application: Application) : AndroidViewModel(application) {
  /**
   * The DialogFragmentType is used to calculate which of Pola's dialogs is to be shown on the
   * screen. Only one dialog is to be on the screen at a time
   */
  enum class DialogFragmentType {
    PHOTOS_UPLOADING,
    PHOTOS_UPLOAD_FAILED,
    PHOTOS_MISSING,
    EXIT_POLA;
  }

  /**
   * Store the current dialog/fragment type, if a values exists this is an indicator that a dialog
   * fragment is currently being shown on the screen
   */
  var activeFragmentType: DialogFragmentType? = null

  /**
   * Each key's storage key is its enum name, so renaming a constant orphans data saved under the
   * old name.
   */
  enum class PolaKeyProvider : SharedPreferencesKeyProvider {
    BUILD_ADVERT_DATA, IMAGE_ITEMS;

    override val storageKey: String get() = name
  }

  /**
   * Wrap some data into a single interface to interact with
   */
  private var advertDataWrapper = BuildAdvertDataWrapper(application)

  private var imageItemsWrapper = PolaImageItemsWrapper(application)

  private val featuresLiveData = MutableLiveData<List<FeatureItemViewData>>()
  private val userDetailsLiveData = MutableLiveData<EmailRequest>()
  /**
   * Holds temporary data of vehicle details that has been selected from manual lookup. This is
   * only temp data and should not be used directly. This is destroyed after the form has been used
   */
  var vehicleDetails: VehicleDetails? = null

  /**
   * Posts the message to be displayed on the user's screen.
   */
  private val pageErrorLiveData = MutableLiveData<String>()

  /**
   * Holds data that contains a list of all the features that are selected on this advert.
   */
  var selectedFeatures = ArrayList<String>()

  /**
   * The application's event bus
   */
  private val eventBus: EventBus
  /**
   * Repository layer for building adverts
   */
  val repository: BuildAdvertRepository

  init {
    // The application must be a ConsumerSearchApplication; any other Application type fails this
    // cast at construction.
    eventBus = (application as ConsumerSearchApplication).eventBus
    repository = BuildAdvertRepository(application.eventBus)
  }

  fun updateFeature(name: String, isChecked: Boolean) {
    toggleFeature(name, isChecked)
  }

  fun updateFeature(oldValue: String, newValue: String) {
    // Removal runs before adding so a swap from one option to another never holds both; if both
    // names match, the feature ends up selected.
    toggleFeature(oldValue, false)
    toggleFeature(newValue, true)
  }

  /**
   * Updates the images with the respective image upload response
   */
  private fun updateImageUploadResults(model: BuildAdvertViewModel, data: List<PolaImageUploadResult>?) {
    // The list is read and written back once per result, so each result sees the previous result's
    // update; results with no matching filePath still trigger a write.
    data?.forEach {
      val nw: List<PolaImageItem>? = model.imageItemsWrapper.getPolaImageItemData()
      nw?.find { imageItem -> imageItem.filePath == it.filePath }?.let { toUpdate ->
        toUpdate.imageReference = it.imageReference
        toUpdate.hasError = it.error
      }
      model.imageItemsWrapper.setPolaImageItemData(nw)
    }
  }

  /**
   * Simply posts that data from the [repository.getUserDetails] call
   */
  private fun postEmailRequest(model: BuildAdvertViewModel, data: EmailRequest?) {
    model.userDetailsLiveData.value = data
  }

  /**
   * When the Advert response returns, this function will handle if the request was successful or
   * not. If the request was not successful then the message from the request will be passed back
   * out to the view
   */
  private fun handleAdvertResponse(data: BuildAdvertData?, model: BuildAdvertViewModel, advertResponse: NetworkResponse<GsonBuildYourAdvertResponseData>?) {
    advertResponse?.let {
      // If the network status is failure and there is no data to work with, then display an error!
      if (it.status == ResponseStatus.RESPONSE_FAILURE && data == null) {
        val errorMessage = it.status.errorMessage
        model.pageErrorLiveData.value = errorMessage
      } else {
        val gsonData = it.payload
        if (gsonData != null) {
          val advertData = BuildAdvertData.fromGsonData(gsonData)
          val featuresData = gsonData.features?.options
          // The server's selected features replace any local selection, and a missing list becomes
          // empty rather than keeping the old one.
          selectedFeatures = gsonData.features?.value ?: ArrayList()
          if (featuresData != null) featuresLiveData.value = FeatureItemViewData.listFromGsonFeatures(featuresData, selectedFeatures)
          model.setAdvertData(advertData)
          // When we have used the data from vehicle details, destroy it so that we do not use it again
          model.vehicleDetails = null
        }
      }
    }
  }

  /**
   * Calls the repository to 'complete an advert'.
   */
  fun completeAdvert() {
    // Nothing is sent until the advert has a reference.
    this.getBuildAdvertData()?.advertReference?.let { repository.completeAdvert(it) }
  }

  /**
   * Deletes all the images with errors
   */
  fun deleteImagesWithErrors() {
    imageItemsWrapper.getPolaImageItemData()
        ?.filter { !it.hasError }
        ?.let { imageItemsWrapper.setPolaImageItemData(it) }
  }

  /**
   * Sets the advert data. Set [shouldPostData] to true to notify listeners of the change.
   * Notifiers will be notified of the data set regardless.
   */
  fun setAdvertData(data: BuildAdvertData?, shouldPostData: Boolean = false) {
    advertDataWrapper.setAdvertData(data, shouldPostData)
  }

  fun getBuildAdvertData(): BuildAdvertData? = advertDataWrapper.getAdvertData()

  fun getFeaturesViewData(): LiveData<List<FeatureItemViewData>> = featuresLiveData

  /**
   * @return The number of images currently in the list
   */
  fun getImageCount(): Int {
    val images: List<PolaImageItem>? = imageItemsWrapper.getPolaImageItemData()
    return images?.size ?: 0
  }

  /**
   * @return The images that are currently in the list
   */
  fun getImageItemsData(): List<PolaImageItem>? {
    if (!repository.imageUploadResult.hasObservers()) {
      // Registered once while nothing observes the upload results; observeForever is never removed
      // here, so it lives as long as the repository's LiveData.
      repository.imageUploadResult.observeForever { updateImageUploadResults(this, it) }
    }

    return imageItemsWrapper.getPolaImageItemData()
  }

  fun getImages(): List<PolaImageItem>? = imageItemsWrapper.getPolaImageItemData(ArrayList())

  fun getLiveDataPageError(): LiveData<String> = pageErrorLiveData

  fun getUserDetailsData(): MutableLiveData<EmailRequest> {
    // The user details are fetched only while no value has arrived; repeated calls before the
    // first reply each add another observer.
    if (userDetailsLiveData.value == null) {
      // posts the email request to the userDetailsLiveData
      repository.getUserDetails().observeForever { postEmailRequest(this, it) }
    }
    return userDetailsLiveData
  }

  private fun toggleFeature(name: String, selected: Boolean) {
    // "None" is never stored as a selected feature; choosing it, or unchecking any name, goes
    // through remove instead.
    if (selected && !selectedFeatures.contains(name) && name != "None") {
      selectedFeatures.add(name)
    } else {
      selectedFeatures.remove(name)
    }
    val advertData = this.getBuildAdvertData()
    val formattedFeatures = BuildAdvertFeatures.formatFeatures(selectedFeatures)
    advertData?.features?.value = formattedFeatures
    setAdvertData(advertData, true)

    advertData?.features?.options?.let {
      val switchViewData = FeatureItemViewData.listFromGsonFeatures(it, selectedFeatures)
      featuresLiveData.postValue(switchViewData)
    }
  }

  /**
   * Image has been rearranged, update list
   */
  fun imageMoved(fromPosition: Int, toPosition: Int) {
    val nw: MutableList<PolaImageItem>? = imageItemsWrapper.getPolaImageItemData(ArrayList())?.toMutableList()
    // Ignore positions that are outside of the list
    if (nw != null && fromPosition < nw.size && toPosition < nw.size) {
      // This swaps the two items rather than shifting those in between, so a move across several
      // places changes just those two positions.
      Collections.swap(nw, fromPosition, toPosition)
      imageItemsWrapper.setPolaImageItemData(nw)
    }
  }

  /**
   * Removes an image from the list by its filepath
   *
   * @return The index of the item that has been removed. If nothing has been removed, the return
   * value is -1
   */
  fun imageRemoved(filePath: String): Int {
    val nw: MutableList<PolaImageItem>? = imageItemsWrapper.getPolaImageItemData(ArrayList())?.toMutableList()
    // A null list and a missing path both give -1, so callers cannot tell them apart.
    val index = nw?.indexOfFirst { polaImageItem -> polaImageItem.filePath == filePath } ?: -1
    if (index != -1) {
      nw?.removeAt(index)
      imageItemsWrapper.setPolaImageItemData(nw)
      repository.imageRemoved(filePath)
    }
    return index
  }

  fun imagesChosen(filePaths: List<String>) {
    val nw: MutableList<PolaImageItem>? = imageItemsWrapper.getPolaImageItemData(ArrayList())?.toMutableList()
    // All items are added in the order chosen before any upload starts
    filePaths.forEach { nw?.add(PolaImageItem(it)) }

    imageItemsWrapper.setPolaImageItemData(nw)
    // Uploads start only after the items are saved, so every result finds its item by filePath.
    filePaths.forEach { repository.uploadImage(it) }
  }

  fun imagesHasError(): Boolean = numberOfImagesWithErrors() != 0

  fun imagesUploading(): Boolean = numberOfImagesUploading() != 0

  fun numberOfImagesUploading(): Int {
    return imageItemsWrapper.getPolaImageItemData()?.filter { it.isUploading }?.size ?: 0
  }

  fun numberOfImagesWithErrors(): Int {
    return imageItemsWrapper.getPolaImageItemData()?.filter { it.hasError }?.size ?: 0
  }

  fun observeAdvertData(lifecycleOwner: LifecycleOwner, observer: Observer<BuildAdvertData>) {
    advertDataWrapper.observeBuildAdvertData(lifecycleOwner, observer)
  }

  fun observeImageData(lifecycleOwner: LifecycleOwner, observer: Observer<List<PolaImageItem>>) {
    imageItemsWrapper.observeImageData(lifecycleOwner, observer)
  }

  override fun onCleared() {
    // Unregisters the repository so the event bus does not keep delivering to it after the
    // ViewModel is gone.
    repository.removeFromEventBus()
  }

  fun requestAdvert(reg: String? = null, mileage: Int? = null) {
    val advertData = this.getBuildAdvertData()
    // Registration is compared ignoring case, so "ab12cde" and "AB12CDE" count as unchanged and no
    // new request is made.
    val dataHasChangedOrIsNull =
        !advertData?.registration?.value.equals(reg, true)
    if (advertData == null || dataHasChangedOrIsNull) {
      // Each call adds a new permanent observer on the returned LiveData, and advertData is
      // captured before the request, so a response handled later is compared with the advert held
      // when the request was made.
      repository.getAdvert(reg, mileage).observeForever { handleAdvertResponse(advertData, this, it) }
    }
  }

  /**
   * Retries the upload of all the images with errors
   */
  fun retryFailedImageUploads() {
    // Each retry clears hasError before the next item is looked up, so every failed image is
    // retried once.
    imageItemsWrapper.getPolaImageItemData()
        ?.filter { it.hasError }
        ?.forEach { retryImageUpload(it.filePath) }
  }

  fun retryImageUpload(filePath: String) {
    val nw: List<PolaImageItem>? = imageItemsWrapper.getPolaImageItemData(ArrayList())
    // The item is changed on the stored list while nw is the defaulted read; the save and upload
    // happen only when the path is found.
    imageItemsWrapper.getPolaImageItemData()?.find { imageItem -> imageItem.filePath == filePath }?.let { toUpdate ->
      toUpdate.hasError = false
      toUpdate.imageReference = null
      imageItemsWrapper.setPolaImageItemData(nw)
      repository.uploadImage(filePath)
    }
  }

  /**
   * Submits the entire form to the backend
   */
  fun submitForm(data: BuildAdvertFormData) {
    repository.submitForm(data, selectedFeatures)
  }

  fun updateAdvert(data: BuildAdvertFormData) {
    repository.updateForm(data, selectedFeatures)
  }

  /**
   * Updates all the required parts of the model. Parts of the advert that are null are not updated
   */
  fun updateMutableFormData(data: BuildAdvertFormData) {
    val advertData = this.getBuildAdvertData()
    // Null values from the form overwrite the stored values; only parts missing from the advert
    // itself are skipped.
    advertData?.registration?.value = data.registration
    advertData?.mileage?.value = data.mileage
    advertData?.price?.value = data.price
    advertData?.subtitle?.value = data.subtitle
    advertData?.description?.value = data.description
    advertData?.features?.value = data.features
    // Very messy way of updating the data
    advertData?.contactDetails?.firstName?.value = data.firstName
    advertData?.contactDetails?.lastName?.value = data.lastName
    advertData?.contactDetails?.emailAddress?.value = data.emailAddress
    advertData?.contactDetails?.emailAddress?.allowContactByEmail = data.allowContactByEmail
    advertData?.contactDetails?.telephoneNumber?.value = data.telephoneNumber
    advertData?.vehicleLocation?.value = data.vehicleLocation
    // Called without posting, so observers follow only what the wrapper does by default.
    setAdvertData(advertData)
  }

  /**
   * Update the view data for this build advert.
   */
  fun updateVehicleDetails(vehicleDetails: VehicleDetails) {
    this.updateAdvert(BuildAdvertFormData(vehicleDetails = vehicleDetails))
  }
}
