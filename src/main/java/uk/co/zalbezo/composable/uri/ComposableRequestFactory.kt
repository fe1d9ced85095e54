/*
 * Turns a request descriptor into a deferred builder of network request data. Fixture overrides
 * are looked up once, when the builder is made. The post body, store snapshots, app context and
 * session channel are read each time the returned suspend function runs. The post body merges
 * constants, decoded store snapshots, session context info and JSON objects, then serializes the
 * result with Gson.
 */
package uk.co.zalbezo.composable.uri

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.koin.java.KoinJavaComponent.get
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.toSearchChannel
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.ComponentGsonBuilder
import uk.co.zalbezo.composable.SessionContextManager
import uk.co.zalbezo.composable.uri.fixturesManager.FixtureOverrides
import uk.co.zalbezo.composable.uri.fixturesManager.FixtureOverridesManager
import uk.co.zalbezo.multiplatform.store.StoreStatesRepository
import uk.co.zalbezo.network.data.RequestData
import uk.co.zalbezo.network.data.RequestMetadata

class ComposableRequestFactory(
    private val sessionContextManager: SessionContextManager = get(SessionContextManager::class.java),
    private val storeStatesRepository: StoreStatesRepository = get(StoreStatesRepository::class.java),
    private val fixtureOverridesManager: FixtureOverridesManager = get(FixtureOverridesManager::class.java)
) {
    @JvmOverloads
    fun compileRequest(
        composableRequestDescriptor: ComposableRequestDescriptor,
        channel: Channel? = null
    ): suspend () -> RequestData {
        // The lookup uses the descriptor's own URI, not any overridden one.
        val fixturesOverrides: FixtureOverrides? = fixtureOverridesManager.getFixtureUriOverrides(
            composableRequestDescriptor.uri
        )
        // The fixture channel beats the caller's channel. If both are null, the session's current
        // channel is read later, when the lambda runs.
        val requestChannel = fixturesOverrides?.channel ?: channel
        return {
            val uri = fixturesOverrides?.uri ?: composableRequestDescriptor.uri
            val postBody = makePostBody(composableRequestDescriptor)
            val metadata = RequestMetadata(
                channel = (requestChannel ?: sessionContextManager.currentChannel).toSearchChannel(),
                verificationType = composableRequestDescriptor.verificationType
            )
            val headers = fixturesOverrides?.headers
            val requestData = RequestData(
                url = uri,
                postBody = postBody,
                metadata = metadata,
                headers = headers
            )
            requestData
        }
    }

    internal suspend fun makePostBody(composableRequestDescriptor: ComposableRequestDescriptor) =
        compilePostBody(composableRequestDescriptor).takeIf { it.isNotEmpty() }?.let {
            ComponentGsonBuilder.create().toJson(it)
        }

    private fun buildAppContext(contexts: List<String>) =
        if (contexts.isNotEmpty()) mapOf("app-context" to sessionContextManager.getContextInfo(contexts)) else emptyMap()

    private suspend fun populateJsStores(jsStoreNames: List<String>) = jsStoreNames.associateWith { storeName ->
        val jsonObject = storeStatesRepository.readSnapshot(storeName)?.let {
            Json.decodeFromString<JsonObject>(it)
        }
        jsonObject
    }

    suspend fun compilePostBody(composableRequestDescriptor: ComposableRequestDescriptor): Map<String, Any?> {
        val stores = composableRequestDescriptor.stores
        val jsonObjects = composableRequestDescriptor.jsonObjects
        val consts = composableRequestDescriptor.consts

        val populatedJsStores = populateJsStores(stores)

        // Later maps win on duplicate keys: if consts has "a" to 1 and jsonObjects has "a" to 2,
        // the body holds 2.
        return consts + populatedJsStores + buildAppContext(composableRequestDescriptor.contexts) + jsonObjects
    }
}
