/*
 * Exposes one car advert to the UI as LiveData converted from the repository's advert stream,
 * together with the repository's network status. Callers request an advert with fetchAdvert and
 * later drop it with clearAdvert, which hands off to BaseViewModel's clearing routine.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigAdvert
import uk.co.zalbezo.androidconsumersearch.newcarconfig.repositories.AdvertRepository
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.Transformation

class AdvertViewModel(
    repository: AdvertRepository,
    transformation: Transformation
) : BaseViewModel(
    repository
) {
    private val advertRepository = repository

    private val advertLiveData: LiveData<NewCarConfigAdvert>

    /**
     * Exposed as LiveData so observers cannot set it, and values arrive through the mapped
     * repository stream.
     */
    val advert get() = advertLiveData

    val networkState: LiveData<ResponseStatus>

    init {
        advertLiveData = transformation.map(repository.advertLiveData) {
            NewCarConfigAdvert.fromNewCarAdvert(it)
        }

        // This is an identity map, so the status passes through unchanged while this model gets
        // its own derived LiveData.
        networkState = transformation.map(repository.networkState) { it }
    }

    fun clearAdvert(activity: FragmentActivity) {
        // While no advert has been mapped yet, nothing is cleared, so the repository's clear() is
        // not called.
        if (advertLiveData.value != null) {
            clearLiveData(advertLiveData, activity)
        }
    }

    fun fetchAdvert(derivativeId: String, searchCriteria: SearchCriteria) {
        advertRepository.fetchAdvert(derivativeId, searchCriteria)
    }
}
