package uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities

import androidx.lifecycle.LiveData

/**
 * Maps the values of a [LiveData] source to another type.
 *
 */
interface Transformation {
    /**
     * [map] source values to an object for consumption.
     */
    fun <X, Y> map(source: LiveData<X>?, func: (X) -> Y) : LiveData<Y>
}
