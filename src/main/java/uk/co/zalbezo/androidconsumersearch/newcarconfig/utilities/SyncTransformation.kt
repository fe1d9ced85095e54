package uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * A synchronous implementation of [Transformation]. When source values change they are delivered
 * immediately via the result [LiveData].
 */
class SyncTransformation : Transformation {

    /**
     * A null source gives a LiveData with no source, which never emits.
     */
    override fun <X, Y> map(source: LiveData<X>?, func: (X) -> Y): LiveData<Y> {
        val result = MediatorLiveData<Y>()
        val transformation = this
        source?.let {
            result.addSource(it) { value: X? -> deliverTransformedValue(transformation, result, func, value) }
        }
        return result
    }

    /**
     * Delivers a transformed value to consumers or null if a transformed value can not
     * be produced.
     */
    private fun <X, Y> deliverTransformedValue(
            transformation: SyncTransformation, result: MediatorLiveData<Y>, func: (X) -> Y, value: X?) {
        // A null source value is passed on as null without calling func, so func never receives
        // null.
        if (value != null){
            result.value = func(value)
        } else {
            result.value = null
        }
    }
}
