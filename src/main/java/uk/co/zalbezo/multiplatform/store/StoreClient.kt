/*
 * Declares the contract for a store client: it exposes a JavaScript store description, an optional
 * URI interceptor, a Loading/Ready status flow, typed flows looked up by key, and suspend calls
 * for initializing and loading state.
 */
package uk.co.zalbezo.multiplatform.store

import kotlinx.coroutines.flow.StateFlow
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

interface StoreClient {
    val storeDescription: Schema12.Component.Form.JavaScriptStoreDescription
    var uriInterceptor: UriInterceptor?
    val status: StateFlow<State>

    fun addKeys(keysForForm: Set<String>)

    fun getFlowForKey(key: String): TypedFlow?

    suspend fun initializeOrEmitExistingState()

    /**
     * Loads the store data based on the current on view will appear actions value
     */
    suspend fun loadOnViewWillAppear()

    fun resetState()

    /**
     * Callers pass a nullable String, Int or Boolean under one action name, and Kotlin picks the
     * overload from the argument's static type, so a bare null literal is ambiguous.
     */
    fun executeAction(actionName: String, value: kotlin.String?)

    fun executeAction(actionName: String, value: kotlin.Int?)

    fun executeAction(actionName: String, value: kotlin.Boolean?)

    enum class State {
        Loading,
        Ready
    }
}
