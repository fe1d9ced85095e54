/*
 * Holds the network status shared by every repository; subclasses extend clear() so that it also
 * resets their data.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.repositories

import androidx.lifecycle.MutableLiveData

import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus

abstract class BaseRepository {

    val networkState = MutableLiveData<ResponseStatus>()

    open fun clear() {
        if (networkState.value != null) {
            networkState.value = null
        }
    }
}
