/*
 * Keeps verified JavaScript store sources in memory, keyed by executable name, and fetches those
 * whose checksum differs from the cached copy. Construction fills the map from the persistence
 * handler. load fetches one identifier through JsSourceService, and ResultCallbackHandler calls
 * load again with the rest until the set is empty or a fetch fails.
 */
package uk.co.zalbezo.composable.store

import android.text.TextUtils
import kotlin.Lazy
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.persistence.JsSourcePersistenceHandler
import uk.co.zalbezo.androidconsumersearch.service.nas.MessageAuthenticator
import uk.co.zalbezo.androidconsumersearch.service.nas.ResourceVerificationException
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.store.models.StoreIdentifier
import uk.co.zalbezo.multiplatform.composable.schema.Schema12

/**
 * Default JS Store load handler.
 */
internal class JsStoreRepositoryImpl(private val jsSourceServiceService: JsSourceService) : JsStoreRepository {

    private val persistenceHandlerLazy: Lazy<JsSourcePersistenceHandler> = KoinJavaComponent.inject(
        JsSourcePersistenceHandler::class.java
    )
    private val persistenceHandler: JsSourcePersistenceHandler
        get() = persistenceHandlerLazy.value

    private val authenticatorLazy: Lazy<MessageAuthenticator> = KoinJavaComponent.inject(
        MessageAuthenticator::class.java
    )
    private val messageAuthenticator: MessageAuthenticator
        get() = authenticatorLazy.value


    /**
     * Maps executable name to the identifier it was fetched with and its source. A newer fetch
     * replaces the entry, so its checksum is what load compares against.
     */
    private val cachedSources: MutableMap<String, Pair<StoreIdentifier, String>> = mutableMapOf()

    /**
     * Runs on construction, so the lazy persistence handler is resolved here.
     */
    init {
        persistenceHandler.getJsSources().forEach {
            cachedSources[it.key.executable] = Pair(StoreIdentifier(it.key.executable, it.key.path, it.key.checksum), it.value)
        }
    }

    private fun fetchJsSource(identifier: StoreIdentifier, callback: (Result<String>) -> Unit) =
        jsSourceServiceService.requestJsSource(identifier.path) { result ->
            if (result.isSuccess) {
                val source = result.getOrThrow()
                // Only a source that matches the identifier's checksum is cached, persisted and
                // passed on as success.
                if (messageAuthenticator.isSignatureValid(identifier.checksum, source)) {
                    cachedSources[identifier.executable] = Pair(identifier, source)
                    persistenceHandler.saveJsSource(Schema12.ComposablePage.Resources.Store(identifier.executable, identifier.path, identifier.checksum), source)
                    callback(result)
                } else {
                    LogFactory.e("Store signature verification failure")
                    // A rejected source becomes a ResourceVerificationException, which ends the
                    // load chain in ResultCallbackHandler.
                    val failure = Result.failure<String>(
                        ResourceVerificationException(identifier.checksum, source)
                    )
                    val exception = failure.exceptionOrNull()!!
                    LogFactory.logCrashlytics(exception)
                    callback(failure)
                }
            }
            // After a success exceptionOrNull is null, so this line only forwards service
            // failures.
            result.exceptionOrNull()?.let { callback(Result.failure(it)) }
        }

    override fun getJsSourceCode(identifier: String): String {
        // An unknown executable is logged and yields an empty string.
        cachedSources[identifier]?.let { return it.second }
        LogFactory.logCrashlytics("JS-Store", "Fatal, cached source do not exist")
        return ""
    }

    override fun load(requestedStores: Set<StoreIdentifier>, block: (Throwable?) -> Unit) {
        // Skips identifiers whose cached checksum matches. For example, if A and B are requested
        // and A is cached under the same checksum, only B is fetched.
        val nonPersistedSources = requestedStores.filterNot {
            TextUtils.equals(cachedSources[it.executable]?.first?.checksum, it.checksum)
        }
        val sourcesToLoad = HashSet<StoreIdentifier>().apply {
            addAll(nonPersistedSources)
        }
        if (sourcesToLoad.isEmpty()) {
            block(null)
            return
        }
        // Takes one identifier and hands the remainder to the handler. Since load filters again on
        // each pass, fetches run one after another.
        val identifierToTryLoad = sourcesToLoad.first()

        sourcesToLoad.remove(identifierToTryLoad)
        fetchJsSource(identifierToTryLoad, ResultCallbackHandler(block, sourcesToLoad, this))
    }

}
