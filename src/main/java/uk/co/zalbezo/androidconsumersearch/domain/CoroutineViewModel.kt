package uk.co.zalbezo.androidconsumersearch.domain

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope

/**
 * Base ViewModel implementation that implements the [CoroutineScope] interface. When no context is supplied, the
 * context of [viewModelScope] is used as the [CoroutineScope] for this viewmodel.
 */
abstract class CoroutineViewModel(coroutineContext: CoroutineContext? = null) :
    ViewModel(),
    CoroutineScope {
    /**
     * The given context wins; viewModelScope's context is cancelled when the ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext = coroutineContext ?: viewModelScope.coroutineContext
}
