package uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigOptions
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigOptionsRequestParams
import uk.co.zalbezo.androidconsumersearch.newcarconfig.repositories.OptionsRepository
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.Transformation
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigOptions

class OptionsViewModel(
        private val repository: OptionsRepository,
        transformation: Transformation
) : BaseViewModel(repository) {

    /**
     * The list of available configuration options for the new car config journey.
     */
    val options: LiveData<NewCarConfigOptions>

    /**
     * LiveData for network status
     */
    val networkState: LiveData<ResponseStatus>

    init {
        // Both fields are built in init from the repository's LiveData, so observers only ever see
        // the domain model and the passed-through status.
        options = transformation.map(repository.optionsLiveData, OptionsMapper)
        networkState = transformation.map(repository.networkState, OptionsNetworkStateMapper)
    }

    /**
     * Clears the options response
     */
    fun clearOptions(activity: FragmentActivity) {
        // Nothing is cleared when no options have been received yet.
        options.value?.let {
            clearLiveData(options, activity)
        }
    }

    /**
     * Fetches the vehicle options for the given request parameters.
     */
    fun fetchOptions(requestOptions: NewCarConfigOptionsRequestParams) {
        // Results arrive asynchronously through options and networkState, not as a return value.
        repository.fetchOptions(requestOptions)
    }

    /**
     * Maps [ResponseStatus] from [OptionsRepository] to [ResponseStatus] of this view model
     */
    private object OptionsNetworkStateMapper : Function1<ResponseStatus, ResponseStatus> {
        /**
         * Identity mapping: the status is exposed unchanged under this view model's own LiveData.
         */
        override fun invoke(networkState: ResponseStatus): ResponseStatus {
            return networkState
        }
    }

    /**
     * Maps [GsonNewCarConfigOptions] to an internal domain model [NewCarConfigOptions].
     */
    private object OptionsMapper : Function1<GsonNewCarConfigOptions, NewCarConfigOptions> {
        override fun invoke(options: GsonNewCarConfigOptions): NewCarConfigOptions {
            // The non-null assertion throws if the repository emits null, so clearing must not
            // push null through this mapper while it is observed.
            return NewCarConfigOptions.fromGsonData(options!!)
        }
    }
}
