/*
 * Starts the Koin dependency container when Android creates this application and stops it when the
 * application terminates. configureKoin registers the app, network, auth and composable modules.
 * It also registers the modules built by MultiplatformCompose and AndroidKoinInitializer, and one
 * inline module that holds a factory for KmpComposableDataMigration. The tracks callback handed to
 * AndroidKoinInitializer resolves ComponentTracking from the container only when it fires, so the
 * modules must be loaded by then.
 */
package uk.co.zalbezo.androidconsumersearch

import android.app.Application
import android.content.Context
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import uk.co.zalbezo.AndroidKoinInitializer
import uk.co.zalbezo.androidconsumersearch.composable.KmpComposableDataMigration
import uk.co.zalbezo.androidconsumersearch.developer.DebugServerHooks
import uk.co.zalbezo.androidconsumersearch.di.appModule
import uk.co.zalbezo.androidconsumersearch.di.composableModule
import uk.co.zalbezo.androidconsumersearch.feature.auth.di.authModule
import uk.co.zalbezo.androidconsumersearch.logging.AndroidLogger
import uk.co.zalbezo.composable.ComposableLoggerImpl
import uk.co.zalbezo.composable.components.toTracks
import uk.co.zalbezo.composable.di.MultiplatformCompose
import uk.co.zalbezo.composable.uri.ComponentTracking
import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.multiplatform.store.JavascriptPreloader
import uk.co.zalbezo.multiplatform.store.StoreStatesRepository
import uk.co.zalbezo.network.di.networkModule

open class KoinApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        startKoinInstance()
    }

    override fun onTerminate() {
        super.onTerminate()
        stopKoin()
    }

    /**
     * Open, so a subclass can change how the container is started; the default passes Koin's
     * global builder to configureKoin.
     */
    open fun startKoinInstance() {
        startKoin {
            // this@KoinApplication is the Android application, while plain this is Koin's builder;
            // the two types share a simple name, which is why configureKoin's second parameter is
            // fully qualified.
            configureKoin(this@KoinApplication, this)
        }
    }

    companion object {
        fun configureKoin(
            application: KoinApplication,
            koinApplication: org.koin.core.KoinApplication
        ) {
            AndroidLogger(application.applicationContext)
            // Registers the application as the Context that createMigration later resolves with
            // scope.get<Context>().
            koinApplication.androidContext(application)

            // AndroidKoinInitializer returns a list, so it is converted to an array and spread
            // into this vararg beside the single modules.
            koinApplication.modules(
                appModule,
                networkModule,
                authModule,
                composableModule,
                MultiplatformCompose.createModules(
                    ComposableLoggerImpl(),
                ),
                *AndroidKoinInitializer.createModules(
                    CwsClientImpl(),
                    application.resources.getBoolean(R.bool.loggingEnabled),
                    { tracks ->
                        sendTracks(application, tracks)
                    },
                    DebugServerHooks(),
                ).toTypedArray(),
                module {
                    defineMigrationModule(this)
                },
            )
        }

        private fun sendTracks(application: KoinApplication, tracks: Schema12.Tracks) {
            // ComponentTracking is looked up on each call rather than captured here, so the lookup
            // happens after the declared modules have been loaded.
            application.get<ComponentTracking>().trackEvent(
                null,
                tracks.toTracks(),
            )
        }

        private fun defineMigrationModule(koinModule: Module) {
            // A factory, so each request for KmpComposableDataMigration builds a new instance;
            // inside the lambda, this is the resolving Scope.
            koinModule.factory { holder -> createMigration(this, holder) }
        }

        private fun createMigration(
            scope: Scope,
            holder: ParametersHolder
        ): KmpComposableDataMigration {
            // All three arguments come from the container, so Context, StoreStatesRepository and
            // JavascriptPreloader must be defined in a registered module.
            return KmpComposableDataMigration(
                scope.get<Context>(),
                scope.get<StoreStatesRepository>(),
                scope.get<JavascriptPreloader>()
            )
        }
    }
}
