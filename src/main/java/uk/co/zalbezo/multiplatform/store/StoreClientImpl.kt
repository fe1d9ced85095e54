package uk.co.zalbezo.multiplatform.store

import io.github.aakira.napier.Napier
import io.ktor.http.parseUrlEncodedParameters
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.multiplatform.composable.schema.storeBridge.JsLogItem
import uk.co.zalbezo.multiplatform.composable.schema.storeBridge.JsSetState
import uk.co.zalbezo.multiplatform.store.models.RawStoreFlows

/**
 * Client for a JavaScript store, exposing the store's changes as one shared flow per key.
 *
 * @param keys Keys for which shared flows are created up front.
 */
class StoreClientImpl(
    override val storeDescription: Schema12.Component.Form.JavaScriptStoreDescription,
    private val storeBridge: StoreBridge,
    private val storeStatesRepository: StoreStatesRepository,
    rawStoreFlows: RawStoreFlows,
    private val queue: Queue,
    keys: Set<String> = setOf(),
) : StoreClient {

    /**
     * Receives the URIs that the store asks to execute.
     */
    override var uriInterceptor: UriInterceptor? = null

    // reference so we can close this later
    private lateinit var internalFlowsJob: Job

    // whether the store has already been set up
    private var isInitialized = false

    /**
     * A [CoroutineDispatcher] that is used for context-switching for IO stuff.
     * Setting it also updates the dispatcher of the [queue].
     */
    internal var ioDispatcher: CoroutineDispatcher = Dispatchers.IO
        set(value) {
            // The queue gets the new dispatcher before the field changes.
            queue.ioDispatcher = value
            field = value
        }

    /**
     * The scope takes ioDispatcher's value once, at construction. Setting ioDispatcher later does
     * not move this scope or the shared flows built from it.
     */
    private val scope = CoroutineScope(ioDispatcher)

    /**
     * Receives the log lines posted by the store.
     */
    internal var logger: Logger = object : Logger {}

    // Mutable so we can update the status when the store has emitted a changes
    private val mutableStatus = MutableStateFlow(StoreClient.State.Loading)
    override val status: StateFlow<StoreClient.State> = mutableStatus

    /**
     * Replay is 0, so a batch of changes reaches only the collectors present when it is emitted.
     * That is why initializeOrEmitExistingState asks the store to post all changes again.
     */
    private val sharedChanges: SharedFlow<Map<String, JsonElement>> = rawStoreFlows.postChanges
        .map { js -> parseJsonToMap(js) }
        .onEach { mutableStatus.value = StoreClient.State.Ready }
        .onStart {
            // With SharingStarted.Eagerly this runs as soon as the class is built. It starts the
            // log, setState and executeUri collectors alongside the change stream. onCompletion
            // cancels them through internalFlowsJob.
            internalFlowsJob = scope.launch {
                launch { rawStoreFlows.log.collect { handleLogLine(it) } }
                launch { rawStoreFlows.setState.collect { applySetState(it) } }
                launch { rawStoreFlows.executeUri.collect { handleUri(it) } }
            }
        }
        .onCompletion { internalFlowsJob.cancel() }
        .shareIn(
            CoroutineScope(ioDispatcher),
            SharingStarted.Eagerly,
            0,
        )

    // Values shown as the old side of the key diff log
    private val previousValues: MutableMap<String, JsonElement> = mutableMapOf()

    // One shared flow per key
    internal val cachedSharedFlows: MutableMap<String, TypedFlowImpl> =
        mutableMapOf(
            // Convert into a flow up front for every key already created
            *keys.map { key -> key to typedFlowForKey(key) }.toTypedArray(),
        )

    /**
     * Every action goes through the queue, so scripts run in the order they were added.
     */
    override fun executeAction(actionName: String, value: String?) =
        queue.add { loadAction(actionName, Json.encodeToString(value)) }

    override fun executeAction(actionName: String, value: Int?) =
        queue.add { loadAction(actionName, Json.encodeToString(value)) }

    override fun executeAction(actionName: String, value: Boolean?) =
        queue.add { loadAction(actionName, Json.encodeToString(value)) }

    /**
     * Keys that already have a flow keep it; only new keys get one.
     */
    override fun addKeys(keysForForm: Set<String>) {
        (keysForForm - cachedSharedFlows.keys).forEach { key ->
            cachedSharedFlows[key] = typedFlowForKey(key)
        }
    }

    override fun getFlowForKey(key: String): TypedFlow? =
        cachedSharedFlows[key]

    /**
     * Sets up the store on the first call; later calls ask the store to post all its changes again.
     */
    override suspend fun initializeOrEmitExistingState() {
        Napier.v {
            "Initializing store (${storeDescription.getStoreClientIdentifier()}). " +
                "isInitialized == $isInitialized"
        }
        // Set it back to loading
        mutableStatus.value = StoreClient.State.Loading
        // On repeat calls the store is already set up, so status goes straight back to Ready and
        // only the current changes are posted again.
        if (isInitialized) {
            mutableStatus.value = StoreClient.State.Ready
            storeBridge.loadJavascript("\$.store.postAllChanges()")
            return
        }
        // setUp must run before postAllChanges. isInitialized is set only after both scripts load,
        // so if loading throws, the next call runs setUp again.
        storeBridge.loadJavascript("\$.store.setUp(\"${storeDescription.identifier}\", ${storeDescription.initialState})")
        storeBridge.loadJavascript("\$.store.postAllChanges()")
        isInitialized = true
    }

    /**
     * Loads the saved snapshot of this store back into it.
     */
    override suspend fun loadOnViewWillAppear() {
        // read the snap shot
        val snapshot = storeStatesRepository.readSnapshot(storeDescription.identifier)
        // String interpolation turns a null snapshot into the text "null". The encoding then
        // quotes it as a JS string literal, so the script always receives a string.
        val encodedSnapshot = Json.encodeToString("$snapshot")
        executeAction(
            // language=js
            """
            ${'$'}.store.loadOnViewWillAppear($encodedSnapshot)
            """.trimIndent(),
        )
    }

    override fun resetState() {
        mutableStatus.value = StoreClient.State.Loading
    }

    private suspend fun StoreClientImpl.handleLogLine(it: String) {
        // Lines that are not a JsLogItem are passed to the logger as raw text.
        try {
            // Attempt to parse incoming message to see if it has the correct json schema
            logger.log(Json.decodeFromString<JsLogItem>(it))
        } catch (e: SerializationException) {
            logger.log(it)
        }
    }

    private suspend fun StoreClientImpl.applySetState(it: String) {
        val js = Json.decodeFromString<JsSetState>(it)
        storeStatesRepository.writeResponse(js)
    }

    private suspend fun handleUri(uri: String) {
        // The interceptor is read once, so the null check and its use see the same instance.
        val interceptor = uriInterceptor
        if (interceptor == null) {
            Napier.w { "Uri retrieved with no interceptor" }
            return
        }
        when {
            // The patterns match on the URI prefix. Patch and notification URIs are handled here
            // on ioDispatcher; every other URI goes to the interceptor.
            uri.matches("^autotraderuk://store-patch.*".toRegex()) -> withContext(ioDispatcher) {
                applyPatch(interceptor, uri)
            }
            uri.matches("^autotraderuk://os-action/open/notification.*".toRegex()) -> {
                withContext(ioDispatcher) { handleNotification(interceptor, uri) }
            }
            else -> interceptor.onUriRetrieved(uri)
        }
    }

    private suspend fun StoreClientImpl.applyPatch(
        interceptor: UriInterceptor,
        uri: String,
    ) {
        // Establish a reference here for outside lambda access.
        var patchResponse: String? = null
        // patchResponse stays null when onPatchRetrieved itself throws. The catch block uses that
        // to choose which message to log.
        try {
            patchResponse = interceptor.onPatchRetrieved(uri)
            val patchJs = Json.decodeFromString<JsonObject>(patchResponse)
                .get("patch")
                ?.jsonPrimitive
                ?.contentOrNull

            if (patchJs != null) {
                storeBridge.loadJavascript(patchJs)
            } else {
                Napier.w { "No patch key in patch response $patchResponse" }
            }
        } catch (e: Exception) {
            patchResponse?.let {
                Napier.w(e) { "Error parsing patch response $it" }
            }
                ?: Napier.w(e) { "Error throw in client code for onPatchRetrieved" }
        }
    }

    private suspend fun StoreClientImpl.handleNotification(
        interceptor: UriInterceptor,
        uri: String,
    ) {
        val params = uri.parseUrlEncodedParameters()
        // completion is a script template; the interceptor's result replaces {{value}} in it.
        val completion = params["completion"]
        if (completion == null) {
            Napier.w { "completion param missing from uri: $uri" }
        } else {
            executeAction(completion, interceptor.onNotificationRetrieved(uri))
        }
    }

    /**
     * Queues the given script with a null value.
     */
    internal fun executeAction(function: String) {
        // The value is encoded as the JSON text null, so any {{value}} becomes null.
        queue.add {
            loadAction(
                function,
                Json.encodeToString<String?>(null),
            )
        }
    }

    private suspend fun loadAction(actionName: String, encodedValue: String) {
        // For example, actionName "f({{value}})" gives "f(3)" for 3, "f(\"a\")" for "a", and
        // "f(null)" for null. Without the placeholder the value is not used.
        val script = actionName.replace("{{value}}", encodedValue)
        Napier.v { script }
        storeBridge.loadJavascript(script)
    }

    /**
     * For a single key, creates a [Flow] from [sharedChanges] with the last emitted value.
     */
    private fun typedFlowForKey(key: String): TypedFlowImpl {
        // Batches that do not contain the key are dropped. Replay 1 hands the key's last value to
        // a collector that subscribes after it was emitted.
        val flow = sharedChanges
            .mapNotNull { changes -> changes[key] }
            .onEach { value ->
                Napier.v {
                    "Store key diff: $key" +
                        // red for old values, green for new ones
                        "\n\uD83D\uDD34 ${previousValues[key]}" +
                        "\n\uD83D\uDFE2 $value"
                }
            }
            .shareIn(CoroutineScope(ioDispatcher), SharingStarted.Eagerly, 1)
        return TypedFlowImpl(flow)
    }
}
