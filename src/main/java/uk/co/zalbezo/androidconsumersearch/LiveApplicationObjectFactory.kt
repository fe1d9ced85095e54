/*
 * Builds the live implementations of the application's services: stores, event tracking, sync
 * runners, task factories, network task factories and messengers. Koin supplies the HTTP client,
 * the CWS client and the Snowplow preferences lazily, so the container must be running before any
 * member touches them. Two setup calls must run before most factory methods. initialiseRoomStores
 * fills the four Room-backed stores. onCreate sets the location provider and the
 * GlobalResourceProvider, then hands this factory to the task manager. Calling a method that reads
 * an unset lateinit property throws UninitializedPropertyAccessException.
 */
package uk.co.zalbezo.androidconsumersearch

import android.app.Application
import android.app.backup.BackupManager
import android.content.Context
import com.google.gson.Gson
import org.koin.java.KoinJavaComponent.get
import org.koin.java.KoinJavaComponent.inject
import uk.co.zalbezo.androidconsumersearch.domain.ATNotificationFactory
import uk.co.zalbezo.androidconsumersearch.domain.adapters.Resources
import uk.co.zalbezo.androidconsumersearch.domain.adapters.Secure
import uk.co.zalbezo.androidconsumersearch.domain.adapters.SystemConfig
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedSearchStore
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicleStore
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpClient
import uk.co.zalbezo.androidconsumersearch.persistence.LiveRecentAdvertStore
import uk.co.zalbezo.androidconsumersearch.persistence.LiveRecentSearchStore
import uk.co.zalbezo.androidconsumersearch.persistence.LiveSavedSearchStore
import uk.co.zalbezo.androidconsumersearch.persistence.LiveSavedVehicleStore
import uk.co.zalbezo.androidconsumersearch.persistence.RecentAdvertStore
import uk.co.zalbezo.androidconsumersearch.persistence.RecentSearchStore
import uk.co.zalbezo.androidconsumersearch.persistence.database.ATRoomDatabase
import uk.co.zalbezo.androidconsumersearch.receiver.ATConnectionReceiver
import uk.co.zalbezo.androidconsumersearch.service.BackButtonManager
import uk.co.zalbezo.androidconsumersearch.service.LiveProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.PreferencesProvider
import uk.co.zalbezo.androidconsumersearch.service.ProxyMessenger
import uk.co.zalbezo.androidconsumersearch.service.analytics.SnowplowPreferencesData
import uk.co.zalbezo.androidconsumersearch.service.analytics.SnowplowTracker
import uk.co.zalbezo.androidconsumersearch.service.analytics.SnowplowTrackerDelegate
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.SignInEventInterceptor
import uk.co.zalbezo.androidconsumersearch.service.garage.GarageService
import uk.co.zalbezo.androidconsumersearch.service.location.ATLocationProvider
import uk.co.zalbezo.androidconsumersearch.service.location.LocationProvider
import uk.co.zalbezo.androidconsumersearch.service.sss.LiveTaskManager
import uk.co.zalbezo.androidconsumersearch.service.sss.TaskManager
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.SyncTaskFactory
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.sync.SyncGarageDelegate
import uk.co.zalbezo.androidconsumersearch.service.sss.garage.sync.SyncRunner
import uk.co.zalbezo.androidconsumersearch.service.sss.network.AsyncTaskFactory
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.task.FullSyncTaskFactory
import uk.co.zalbezo.androidconsumersearch.service.task.LiveFullSyncTaskFactory
import uk.co.zalbezo.androidconsumersearch.service.tracking.EventTrackFactory
import uk.co.zalbezo.androidconsumersearch.service.tracking.EventTrackingService
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrackerDelegate
import uk.co.zalbezo.androidconsumersearch.thread.PriorityExecutor
import uk.co.zalbezo.androidconsumersearch.util.UriEncoder
import uk.co.zalbezo.androidconsumersearch.util.UrlBuilder
import java.util.concurrent.ThreadPoolExecutor

class LiveApplicationObjectFactory(val application: ConsumerSearchApplication) :
    ApplicationObjectFactory {

    /**
     * Set in onCreate and read by createNetworkTaskFactory and createSyncTaskFactory, so both fail
     * if called before onCreate.
     */
    lateinit var globalResourceProvider: GlobalResourceProvider
    /**
     * This store and the three below are assigned only by initialiseRoomStores.
     */
    override lateinit var savedVehicleStore: SavedVehicleStore
    override lateinit var savedSearchStore: SavedSearchStore
    override lateinit var recentSearchStore: RecentSearchStore
    override lateinit var recentAdvertStore: RecentAdvertStore

    /**
     * Assigned each time createEventTrackingService runs, from Koin rather than through the
     * constructor.
     */
    lateinit var snowplowTracker: SnowplowTracker

    override lateinit var locationProvider: LocationProvider

    /**
     * Resolved from Koin on first access, not when the factory is constructed.
     */
    private val zalbezoHttpClient: ZalbezoHttpClient by inject(ZalbezoHttpClient::class.java)
    private val cwsClient: CwsClient by inject(CwsClient::class.java)
    private val snowplowPreferencesData: SnowplowPreferencesData by inject(SnowplowPreferencesData::class.java)

    /**
     * Built eagerly during construction; the cast throws ClassCastException if the application
     * does not implement PreferencesProvider.
     */
    override val eventBus: EventBus = EventBus(SignInEventInterceptor(application as PreferencesProvider))

    /**
     * One Gson instance is shared by the saved search store and the recent search store.
     */
    private val gson = Gson()
    override val taskManager: TaskManager = LiveTaskManager()

    override fun createBackButtonManager(): BackButtonManager {
        return BackButtonManager()
    }

    override fun createEventTrackingService(): EventTrackingService {
        // Fetched again on every call, overwriting the field with whatever Koin returns for
        // SnowplowTracker at that moment.
        snowplowTracker = get(SnowplowTracker::class.java)

        val eventTracks = EventTrackFactory().allEventTracks

        val snowplowTrackerDelegate = SnowplowTrackerDelegate(snowplowTracker)
        val odsTrackerDelegate = ODSTrackerDelegate(cwsClient)

        // A single-thread PriorityExecutor, so tracking work runs one task at a time.
        val executorService = createPriorityThreadPoolExecutor(1)

        return EventTrackingService(
            eventTracks,
            snowplowTrackerDelegate,
            odsTrackerDelegate,
            executorService
        )
    }

    override fun createGarageService(): GarageService {
        return GarageService(savedVehicleStore)
    }

    /**
     * Requires initialiseRoomStores to have run, because both stores are read here.
     */
    override fun createSyncRunner(): SyncRunner {
        return SyncRunner(
            this,
            savedVehicleStore,
            savedSearchStore
        )
    }

    override fun createPriorityThreadPoolExecutor(threadCount: Int): ThreadPoolExecutor =
        PriorityExecutor(threadCount)

    override fun createNetworkTaskFactory(): AsyncTaskFactory {
        return AsyncTaskFactory(cwsClient, this, globalResourceProvider)
    }

    fun createATNotificationFactory(): ATNotificationFactory {
        return ATNotificationFactory(application)
    }

    override fun createProxyMessenger(): ProxyMessenger = LiveProxyMessenger.obtain(eventBus)

    override fun createGarageDelegate(): SyncGarageDelegate {
        // Each call goes through createProxyMessenger, so every delegate gets its own call to
        // LiveProxyMessenger.obtain.
        val proxyMessenger = createProxyMessenger()

        return SyncGarageDelegate(
            proxyMessenger,
            savedVehicleStore,
            savedSearchStore
        )
    }

    override fun createSyncTaskFactory(): SyncTaskFactory {
        return SyncTaskFactory(this, globalResourceProvider)
    }

    override fun createFullSyncTaskFactory(): FullSyncTaskFactory {
        // Builds a new SyncGarageDelegate through createGarageDelegate on every call, so the
        // stores must already be initialised here too.
        return LiveFullSyncTaskFactory(
            cwsClient,
            savedVehicleStore,
            savedSearchStore,
            application.getApplicationPreferences(),
            createGarageDelegate()
        )
    }

    override fun onCreate() {
        // Initialises the static UrlBuilder before any service in this method is built.
        UrlBuilder.initialise(UriEncoder())

        locationProvider = ATLocationProvider(application)
        // Reads cwsClient and zalbezoHttpClient, which triggers their lazy Koin lookups at this
        // point if they have not run yet.
        globalResourceProvider =
            GlobalResourceProvider(
                cwsClient,
                application.getApplicationPreferences(),
                zalbezoHttpClient,
                eventBus
            )
        // Runs last, so globalResourceProvider and locationProvider are already set when the task
        // manager receives this factory.
        taskManager.onCreate(this)
    }

    fun createSystemConfig(
        application: Application,
        resources: Resources,
        secure: Secure
    ): SystemConfig {
        return SystemConfig(application, resources, secure)
    }

    override fun isDeviceOnline(): Boolean {
        // Checks connectivity through ATConnectionReceiver on each call; the result is not cached.
        return ATConnectionReceiver.isConnected(application)
    }

    fun createBackupManager(context: Context) = BackupManager(context)

    fun initialiseRoomStores(context: Context) {
        // Must run before any store is used; all four DAOs come from the single database instance
        // fetched here.
        val database: ATRoomDatabase = ATRoomDatabase.getDatabase(context)

        savedVehicleStore = LiveSavedVehicleStore(database.savedVehicleDao())
        savedSearchStore = LiveSavedSearchStore(database.savedSearchDao(), gson)
        recentAdvertStore = LiveRecentAdvertStore(database.recentAdvertDao())
        recentSearchStore = LiveRecentSearchStore(database.recentSearchDao(), gson)
    }
}
