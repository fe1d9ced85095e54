/*
 * Presents a car's derivatives to the UI by mapping the repository's derivatives LiveData into
 * NewCarConfigDerivatives, and relays the repository's network status unchanged. Fetching goes
 * straight to the repository, whose emitted values reach derivatives through the mapping, while
 * clearing goes through BaseViewModel.clearLiveData.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigDerivatives
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigOptionsRequestParams
import uk.co.zalbezo.androidconsumersearch.newcarconfig.repositories.DerivativesRepository
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.Transformation

class DerivativesViewModel(
    repository: DerivativesRepository,
    transformation: Transformation
) : BaseViewModel(
    repository
) {
    private val derivativesRepository = repository

    private val derivativesLiveData: LiveData<NewCarConfigDerivatives>

    val derivatives get() = derivativesLiveData

    val networkState: LiveData<ResponseStatus>

    init {
        derivativesLiveData = transformation.map(repository.derivativesLiveData) {
            NewCarConfigDerivatives.fromGsonData(it)
        }

        networkState = transformation.map(repository.networkState) { it }
    }

    fun clearDerivatives(activity: FragmentActivity) {
        // If no derivatives have been mapped yet, clearing is skipped and the repository's clear()
        // is not called.
        if (derivativesLiveData.value != null) {
            clearLiveData(derivativesLiveData, activity)
        }
    }

    /**
     * derivativeId defaults to null, so callers may pass requestOptions alone, and both values are
     * forwarded unchanged.
     */
    fun fetchDerivatives(
        requestOptions: NewCarConfigOptionsRequestParams,
        derivativeId: String? = null
    ) {
        derivativesRepository.fetchDerivatives(requestOptions, derivativeId)
    }
}
