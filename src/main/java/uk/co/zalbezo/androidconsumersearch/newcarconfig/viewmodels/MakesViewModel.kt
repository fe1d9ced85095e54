package uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigMakes
import uk.co.zalbezo.androidconsumersearch.newcarconfig.repositories.MakesRepository
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.Transformation
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonNewCarConfigMakes

class MakesViewModel(
        /**
         * Repository used for fetching Makes data.
         */
        private val repository: MakesRepository,
        transformation: Transformation
) : ViewModel() {

    /**
     * LiveData for observing all Makes.
     */
    val makes: LiveData<NewCarConfigMakes>

    /**
     * LiveData for observing network state.
     */
    val networkState: LiveData<ResponseStatus>

    init {
        // The makes feed is mapped into domain objects here, so observers never see the Gson
        // model.
        makes = transformation.map(repository.makesLiveData, MakesMapper)
        // Network state is passed through unchanged; the mapper only gives a separate LiveData to
        // observe.
        networkState = transformation.map(repository.networkState, MakesNetworkStateMapper)
    }

    /**
     * Checks if there are any makes available
     */
    fun hasMakes(): Boolean {
        val value = makes.value
        // True only when a response exists and its makes list is non-null and non-empty.
        return value != null && value.makes != null && value.makes?.isEmpty() == false
    }

    /**
     * Refreshes the makes from the repository.
     */
    fun refresh() {
        // New results arrive through the mapped LiveData, not as a return value.
        repository.refresh()
    }

    /**
     * Maps [GsonNewCarConfigMakes] to a domain [NewCarConfigMakes]
     */
    private object MakesMapper : Function1<GsonNewCarConfigMakes, NewCarConfigMakes> {
        override fun invoke(makes: GsonNewCarConfigMakes): NewCarConfigMakes {
            // The non-null assertion throws if the repository LiveData ever emits null, so a null
            // makes response must not be published.
            return NewCarConfigMakes.fromGsonData(makes!!)
        }
    }

    /**
     * Maps [ResponseStatus] from [MakesRepository] to [ResponseStatus] of this view model
     */
    private object MakesNetworkStateMapper : Function1<ResponseStatus, ResponseStatus> {
        override fun invoke(networkState: ResponseStatus): ResponseStatus {
            return networkState
        }
    }
}
