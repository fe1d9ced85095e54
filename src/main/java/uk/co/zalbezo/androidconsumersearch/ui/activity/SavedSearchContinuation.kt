/*
 * Splits a coroutine Continuation's single resumeWith into separate success and failure callbacks,
 * and carries optional saved search ids for them.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity

import kotlin.coroutines.Continuation

abstract class SavedSearchContinuation<T>(
    val savedSearchIds: Array<String>?) : Continuation<T> {

    /**
     * A failed result goes only to resumeWithException, because its let yields Unit and skips the
     * elvis branch; a success is unwrapped into resume.
     */
    override fun resumeWith(result: Result<T>) {
        result.exceptionOrNull()?.let {
            resumeWithException(it)
        }?: resume(result.getOrThrow())
    }

    abstract fun resume(value: T)

    abstract fun resumeWithException(exception: Throwable)
}
