/*
 * Bridges a multiplatform StoreClient to Android. It forwards actions to the client and installs a
 * UriInterceptor that answers notification, patch and plain URI requests through Android-side
 * handlers. It also turns the client's per-key flows into callbacks. Work runs in a coroutine
 * scope on the main dispatcher, and activity lifecycle listeners cancel and replace that scope.
 * Call initialise to set up the interceptor and listeners. Each observer receives a value at once
 * if the flow yields one within a millisecond, and later values on the main dispatcher.
 */
package uk.co.zalbezo.composable.store.controllers

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.interfaces.ClientUriHandler
import uk.co.zalbezo.composable.StoreRequestDispatcher
import uk.co.zalbezo.composable.lifecycle.ActivityInteractionHandler
import uk.co.zalbezo.composable.store.NotificationActionInterceptor
import uk.co.zalbezo.composable.store.notification.NotificationActionWrapper
import uk.co.zalbezo.composable.uri.ParamBundle
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.multiplatform.store.StoreClient
import uk.co.zalbezo.multiplatform.store.UriInterceptor
import uk.co.zalbezo.multiplatform.store.getStoreClientIdentifier

class KmpStoreController(
    private val context: Context,
    private val activityInteractionHandler: ActivityInteractionHandler,
    val storeClient: StoreClient,
    private val uriHandler: ClientUriHandler,
    private val requestDispatcher: StoreRequestDispatcher,
    private var scope: CoroutineScope = CoroutineScope(Dispatchers.Main + Job()),
    private val mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main
) : StoreController {

    /**
     * Returns at once because the work is launched on the current scope. Each ClientValue variant
     * is unwrapped to its primitive, and a null value is cast to String? so that overload is
     * chosen.
     */
    override fun executeAction(actionName: String, value: Schema12.ClientValue?) {
        with(scope) {
            launch {
                when (value) {
                    is Schema12.ClientValue.StringVal -> storeClient.executeAction(actionName, value.value)
                    is Schema12.ClientValue.IntVal -> storeClient.executeAction(actionName, value.value)
                    is Schema12.ClientValue.BoolVal -> storeClient.executeAction(actionName, value.value)
                    null -> storeClient.executeAction(actionName, null as String?)
                }
            }
        }
    }

    /**
     * Returns false without starting any notification action when the URI has no "completion"
     * parameter. Otherwise it suspends until the authorized callback reports success, and a null
     * result also becomes false.
     */
    private suspend fun handleOnNotificationRetrieved(uri: String): Boolean {
        return withContext(mainDispatcher) {
            if (ParamBundle.fromUri(uri).first("completion") == null) return@withContext false

            val actionHandler =
                NotificationActionInterceptor(activityInteractionHandler)
            val notificationManager = NotificationManagerCompat.from(context)

            suspendCancellableCoroutine<Boolean?> { continuation ->
                actionHandler.launchNotificationAction(
                    uri,
                    notificationDialogWrapper = NotificationActionWrapper(
                        notificationManager
                    ),
                    authorized = { success: Boolean -> continuation.resume(success) }
                )
            } ?: false
        }
    }

    /**
     * Suspends until the request dispatcher calls back. Because resumeWith is used, a failed
     * Result resumes the caller by throwing its exception rather than returning a string.
     */
    private suspend fun handleOnPatchRetrieved(uri: String): String {
        return withContext(mainDispatcher) {
            suspendCancellableCoroutine { continuation ->
                requestDispatcher.makeRequest(uri) { result ->
                    continuation.resumeWith(result)
                }
            }
        }
    }

    /**
     * Wires the store client's URI callbacks to this controller and ties the scope to the activity
     * lifecycle. Destroy cancels the scope, which stops every collector started by observe. Create
     * then installs a fresh scope, so later launches do not run on the cancelled one.
     */
    fun initialise() {
        storeClient.uriInterceptor = object : UriInterceptor {
            override suspend fun onNotificationRetrieved(uri: String): Boolean {
                return handleOnNotificationRetrieved(uri)
            }

            override suspend fun onPatchRetrieved(uri: String): String {
                return handleOnPatchRetrieved(uri)
            }

            override fun onUriRetrieved(uri: String) {
                uriHandler.executeUri(uri)
            }
        }

        activityInteractionHandler.let {
            it.addOnResumeListener {
                // Each resume asks the store client to reload on whichever scope is current at
                // that moment.
                scope.launch { storeClient.loadOnViewWillAppear() }
            }
            it.addOnDestroyListener {
                scope.cancel()
            }
            it.addOnCreateListener {
                scope = CoroutineScope(Dispatchers.Main + Job())
            }
        }
    }

    /**
     * Warns with the store identifier and description when a key has no flow of the requested
     * type, so that observer never gets called.
     */
    internal fun logUnavailableKey(key: String) {
        LogFactory.w(
            "(${storeClient.storeDescription.getStoreClientIdentifier()}) " +
                    "$key not available to listen to for ${storeClient.storeDescription}, " +
                    "no updates will be received"
        )
    }

    /**
     * flowMap converts each flow element into the type the callback expects.
     */
    private fun <T, R> observe(flow: Flow<T>, onChange: (R) -> Unit, flowMap: (T) -> R) {
        // Deliver the current value synchronously if it is available almost immediately
        runBlocking { withTimeoutOrNull(1) { onChange(flowMap(flow.first())) } }

        // This starts a new collection of the flow, so the callback can receive again the value
        // already delivered synchronously above.
        scope.launch {
            flow.map(flowMap)
                    .collect {
                        withContext(mainDispatcher) {
                            onChange(it)
                        }
                    }
        }
    }

    override fun observeBoolean(key: String, onChange: (Boolean?) -> Unit) {
        val typedFlow = storeClient.getFlowForKey(key)

        // If the key is unknown, or its flow has no boolean view, execution falls through to the
        // warning. The return skips the warning once observing has started.
        typedFlow?.boolean?.let {
            observe(it, onChange, ::passThroughBoolean)
            return
        }

        logUnavailableKey(key)
    }

    override fun observeInt(key: String, onChange: (Int?) -> Unit) {
        val typedFlow = storeClient.getFlowForKey(key)

        typedFlow?.int?.let {
            observe(it, onChange, ::passThroughInt)
            return
        }

        logUnavailableKey(key)
    }

    override fun observeSelectorItemList(
        key: String,
        onChange: (List<CommonModels.SelectorItem>) -> Unit
    ) {
        val typedFlow = storeClient.getFlowForKey(key)

        typedFlow?.selectorItemList?.let {
            // A null list becomes an empty list, so this callback never receives null.
            observe(it, onChange) { selectorItems -> selectorItems?.toCommonSelectorItems().orEmpty() }
            return
        }

        logUnavailableKey(key)
    }

    override fun observeString(key: String, onChange: (String?) -> Unit) {
        val typedFlow = storeClient.getFlowForKey(key)

        typedFlow?.string?.let {
            observe(it, onChange, ::passThroughString)
            return
        }

        logUnavailableKey(key)
    }

    /**
     * Identity mapping passed as flowMap where no conversion is needed, and likewise for Int and
     * String below.
     */
    private fun passThroughBoolean(boolean: Boolean?): Boolean? {
        return boolean
    }

    private fun passThroughInt(int: Int?): Int? {
        return int
    }

    private fun passThroughString(string: String?): String? {
        return string
    }
}
