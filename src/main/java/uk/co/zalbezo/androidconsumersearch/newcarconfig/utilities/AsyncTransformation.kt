/*
 * Implements Transformation with a map that runs func on Dispatchers.Default and posts each
 * non-null output to a MediatorLiveData on the main thread.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AsyncTransformation : Transformation {
    companion object {
        private fun <X, Y> dispatchToLiveData(
            transformation: AsyncTransformation,
            func: (X) -> Y,
            result: MediatorLiveData<Y>,
            input: X?
        ) {
            // A null input sets the result to null at once, while a null output from func leaves
            // the result unchanged.
            input?.let {
                // Each input starts its own coroutine in a fresh scope.
                CoroutineScope(Dispatchers.Default).launch {
                    func.invoke(it)?.let { output ->
                        withContext(Dispatchers.Main) {
                            result.value = output
                        }
                    }
                }
            } ?: run {
                result.value = null
            }
        }
    }

    override fun <X, Y> map(source: LiveData<X>?, func: (X) -> Y): LiveData<Y> {
        val result = MediatorLiveData<Y>()
        source?.let {
            result.addSource(it) { input ->
                dispatchToLiveData(this, func, result, input)
            }
        }
        return result
    }
}
