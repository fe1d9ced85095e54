/*
 * Base for the view models here, holding the repository whose data clearLiveData wipes.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.repositories.BaseRepository

open class BaseViewModel(
    private val repository: BaseRepository
) : ViewModel() {

    fun <T> clearLiveData(liveData: LiveData<T>, activity: FragmentActivity) {
        // A no-op observer is attached only when none is active, keeping the LiveData active
        // during repository.clear(). removeObservers(activity) then drops every observer bound to
        // that activity.
        val activeObservers = observeIfInactive(liveData, activity)
        repository.clear()
        if (activeObservers)
            liveData.removeObservers(activity)
    }

}
