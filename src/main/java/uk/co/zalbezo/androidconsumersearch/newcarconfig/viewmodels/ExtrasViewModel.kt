/*
 * Supplies the extras for one derivative. fetchExtras hands the id to the repository, whose extras
 * LiveData is mapped into NewCarConfigExtras for observers, while networkState relays the
 * repository's status unchanged.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigExtras
import uk.co.zalbezo.androidconsumersearch.newcarconfig.repositories.ExtrasRepository
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.Transformation

class ExtrasViewModel(
    repository: ExtrasRepository,
    transformation: Transformation
) : BaseViewModel(
    repository
) {
    private val extrasRepository = repository

    private val extrasLiveData: LiveData<NewCarConfigExtras>

    val extras get() = extrasLiveData

    val networkState: LiveData<ResponseStatus>

    init {
        extrasLiveData = transformation.map(repository.extrasLiveData) {
            NewCarConfigExtras.fromGsonData(it)
        }

        networkState = transformation.map(repository.networkState) { it }
    }

    fun clearExtras(activity: FragmentActivity) {
        // A null value means nothing has been mapped, so clearing is skipped, along with
        // repository.clear() and any temporary observer.
        if (extrasLiveData.value != null) {
            clearLiveData(extrasLiveData, activity)
        }
    }

    fun fetchExtras(derivativeId: String) {
        extrasRepository.fetchExtras(derivativeId)
    }
}
