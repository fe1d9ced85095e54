package uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigDerivativeImages
import uk.co.zalbezo.androidconsumersearch.newcarconfig.repositories.OptionsSummaryRepository
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.Transformation
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigDerivativeImages

class OptionsSummaryViewModel(
        private val repository: OptionsSummaryRepository,
        transformation: Transformation
) : BaseViewModel(repository) {

    /**
     * LiveData for observing the derivative images.
     */
    val derivativeImages: LiveData<NewCarConfigDerivativeImages>

    /**
     * LiveData for network status
     */
    val networkState: LiveData<ResponseStatus>

    init {
        // Both fields are derived in init because the transformation needs the repository's
        // LiveData, which exists only after construction.
        derivativeImages = transformation.map(repository.derivativeImagesLiveData, DerivativeImagesMapper)
        networkState = transformation.map(repository.networkState, SummaryNetworkStateMapper)
    }

    /**
     * Clears the derivative images response
     */
    fun clearDerivativeImages(activity: FragmentActivity) {
        // Clearing happens only when a value is present, so an already empty LiveData is left
        // untouched.
        derivativeImages.value?.let {
            clearLiveData(derivativeImages, activity)
        }
    }

    /**
     * Fetches the images for the given derivative, filtered by the chosen colour and upholstery.
     */
    fun fetchImages(derivativeId: String, colour: String, upholstery: String) {
        repository.fetchImages(derivativeId, colour, upholstery)
    }

    /**
     * Checks if there are any vehicle images available.
     */
    fun hasDerivativeImages(): Boolean {
        val images = derivativeImages.value
        // False for no response, a null image list or an empty list; mainDerivativeImage relies on
        // this before reading index 0.
        return images != null && images.images != null && !images.images!!.isEmpty()
    }

    /**
     * Returns the first vehicle image without its resize placeholder, if there is one.
     */
    fun mainDerivativeImage(): String? {
        // Returns null whenever there are no images or the first entry is null.
        if (hasDerivativeImages()) {
            val images = derivativeImages.value
            val firstImage = images?.images?.get(0)
            if (firstImage != null) {
                // The image URL holds a "/{resize}" path segment; removing it gives a plain URL,
                // e.g. "a/{resize}/b.jpg" becomes "a/b.jpg".
                return firstImage.replace("/{resize}", "")
            }

            return null
        } else {
            return null
        }
    }

    /**
     * Maps [GsonNewCarConfigDerivativeImages] to a domain [NewCarConfigDerivativeImages].
     */
    private object DerivativeImagesMapper : Function1<GsonNewCarConfigDerivativeImages, NewCarConfigDerivativeImages> {
        override fun invoke(derivativeImages: GsonNewCarConfigDerivativeImages): NewCarConfigDerivativeImages {
            // The non-null assertion throws if the repository publishes null, so a null response
            // must never reach this LiveData while it is observed.
            return NewCarConfigDerivativeImages.fromGsonData(derivativeImages!!)
        }
    }

    /**
     * Maps [ResponseStatus] from [OptionsSummaryRepository] to [ResponseStatus] of this view model
     */
    private object SummaryNetworkStateMapper : Function1<ResponseStatus, ResponseStatus> {
        override fun invoke(networkState: ResponseStatus): ResponseStatus {
            return networkState
        }
    }
}
