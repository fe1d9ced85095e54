/*
 * Declares the Koin modules for config, debug tooling and stores, plus an accessor for the running
 * Koin instance. Every definition is a single, so Koin builds it once on first request and reuses
 * it. The store cache strategy is the exception: it is built as soon as Koin starts. Definitions
 * resolve one another through get, including across modules. For example, the store module needs
 * CWSClient from outside itself, so these modules work only when loaded into the same Koin
 * application.
 */
package uk.co.zalbezo

import okio.Path.Companion.toPath
import org.koin.core.Koin
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import org.koin.mp.KoinPlatformTools
import uk.co.zalbezo.multiplatform.abTestAllocator.ExperimentStore
import uk.co.zalbezo.multiplatform.abTestAllocator.ExperimentStoreImpl
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.multiplatform.config.ConfigFileRemoteDataSource
import uk.co.zalbezo.multiplatform.config.ConfigFileRemoteDataSourceImpl
import uk.co.zalbezo.multiplatform.config.ConfigRepository
import uk.co.zalbezo.multiplatform.config.ConfigRepositoryImpl
import uk.co.zalbezo.multiplatform.config.ConfigStorage
import uk.co.zalbezo.multiplatform.config.ConfigStorageImpl
import uk.co.zalbezo.multiplatform.debug.DebugServer
import uk.co.zalbezo.multiplatform.debug.DebugServerImpl
import uk.co.zalbezo.multiplatform.debug.ServerHooks
import uk.co.zalbezo.multiplatform.io.FileStorage
import uk.co.zalbezo.multiplatform.store.ChecksumForString
import uk.co.zalbezo.multiplatform.store.ChecksumForStringImpl
import uk.co.zalbezo.multiplatform.store.JavascriptPreloader
import uk.co.zalbezo.multiplatform.store.JavascriptPreloaderImpl
import uk.co.zalbezo.multiplatform.store.Queue
import uk.co.zalbezo.multiplatform.store.QueueImpl
import uk.co.zalbezo.multiplatform.store.StoreCacheStrategy
import uk.co.zalbezo.multiplatform.store.StoreClientFactory
import uk.co.zalbezo.multiplatform.store.StoreClientFactoryImpl
import uk.co.zalbezo.multiplatform.store.StoreRepository
import uk.co.zalbezo.multiplatform.store.StoreRepositoryImpl
import uk.co.zalbezo.multiplatform.store.StoreStatesRepository
import uk.co.zalbezo.multiplatform.store.StoreStatesRepositoryImpl
import uk.co.zalbezo.multiplatform.tracking.Tracking
import uk.co.zalbezo.multiplatform.tracking.TrackingImpl
import uk.co.zalbezo.multiplatform.validation.Validation
import uk.co.zalbezo.multiplatform.validation.ValidationImpl
import uk.co.zalbezo.multiplatform.StorageType
import uk.co.zalbezo.multiplatform.createStorage
import uk.co.zalbezo.multiplatform.createStoreBridgeFactory
import uk.co.zalbezo.multiplatform.createStoreCacheStrategy
import unnamed.ImageFormatter
import unnamed.ImageFormatterImpl

/**
 * Qualifier name for the JavaScript cache storage; the definition and the preloader's lookup must
 * both use this exact name, or resolution fails.
 */
val JAVASCRIPT_CACHE_DIRECTORY = "JAVASCRIPT_CACHE_DIRECTORY"

internal object Di {

    /**
     * Looks up the default context's Koin on every access instead of caching it, so it can be used
     * only after Koin has been started.
     */
    internal val koin: Koin get() = KoinPlatformTools.defaultContext().get()

    internal fun createConfigKoinModule(
        cwsClient: CWSClient,
        exceptionHandler: (Throwable) -> Unit,
        tracksHandler: (Schema12.Tracks) -> Unit,
    ) = module {
        single { cwsClient }
        // ExperimentStoreImpl and ConfigStorageImpl both receive the one Storage single created
        // next, keyed by ConfigStorage.storageKey; declaration order does not matter because
        // singles resolve lazily.
        single { ExperimentStoreImpl(get<Storage>()) as ExperimentStore }
        single { createStorage(ConfigStorage.storageKey) }
        single { ConfigStorageImpl(get<Storage>()) as ConfigStorage }
        single { ConfigFileRemoteDataSourceImpl(get<CWSClient>()) as ConfigFileRemoteDataSource }
        single {
            ConfigRepositoryImpl(
                configStorage = get<ConfigStorage>(),
                configRemoteDataSource = get<ConfigFileRemoteDataSource>(),
                exceptionHandler = exceptionHandler
            ) as ConfigRepository
        }
        single { ConfigFetcherUseCaseImpl(get<ConfigRepository>()) as ConfigFetcher }
        // The lambda runs with this definition's Koin Scope as receiver, which is what lets
        // loadAllowedImageWidths call get for ConfigRepository.
        single {
            ImageFormatterImpl(
                allowedImageWidthsProvider = { loadAllowedImageWidths() }
            ) as ImageFormatter
        }

        single { TrackingImpl(tracksHandler) as Tracking }
        single { ValidationImpl() as Validation }
    }

    internal fun createDebugKoinModule(
        serverHooks: ServerHooks
    ) = module {
        single {
            DebugServerImpl(
                serverHooks
            ) as DebugServer
        }
    }

    internal fun createKoinStoreModule() = module {
        // Registers the cache file storage under the relative path stores/js, under the qualifier
        // the preloader's get uses.
        single(named(JAVASCRIPT_CACHE_DIRECTORY)) {
            StorageType.Cache.fileStorageFor(
                directory = "stores".toPath().resolve("js"),
            )
        }
        single { QueueImpl() as Queue }
        // Queue is a single, so StoreStatesRepositoryImpl and StoreClientFactoryImpl share one
        // queue instance.
        single { StoreStatesRepositoryImpl(get<Queue>()) as StoreStatesRepository }
        single { ChecksumForStringImpl() as ChecksumForString }
        single {
            JavascriptPreloaderImpl(
                get<CWSClient>(),
                get<ChecksumForString>(),
                get<FileStorage>(named(JAVASCRIPT_CACHE_DIRECTORY))
            ) as JavascriptPreloader
        }
        single {
            StoreClientFactoryImpl(
                storeBridgeFactory = createStoreBridgeFactory(),
                javascriptPreloader = get<JavascriptPreloader>(),
                storeStatesRepository = get<StoreStatesRepository>(),
                queue = get<Queue>(),
            ) as StoreClientFactory
        }
        // cacheStrategy comes from the eagerly created single at the end of this module.
        single {
            StoreRepositoryImpl(
                storeClientFactory = get<StoreClientFactory>(),
                cacheStrategy = get<StoreCacheStrategy>(),
            ) as StoreRepository
        }
        // createdAtStart makes Koin build the strategy when the application starts instead of on
        // the first get.
        single(createdAtStart = true) { createStoreCacheStrategy() }
    }
}

// Read lazily so the image formatter always sees the latest loaded config.
private fun Scope.loadAllowedImageWidths() = get<ConfigRepository>()
    .load()
    .allowedImageWidths
