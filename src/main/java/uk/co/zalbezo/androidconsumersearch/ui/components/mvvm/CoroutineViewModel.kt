package uk.co.zalbezo.androidconsumersearch.ui.components.mvvm

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * Subclasses act as their own CoroutineScope, so bare launch calls run in this context.
 */
@StabilityInferred(parameters = 0)
abstract class CoroutineViewModel(
    customContext: CoroutineContext? = null,
) : ViewModel(), CoroutineScope {
    // Scopes coroutines to this ViewModel unless a custom context is supplied,
    // giving a single place where the Dispatcher can be managed.
    override val coroutineContext = customContext ?: viewModelScope.coroutineContext
}
