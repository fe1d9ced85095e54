/*
 * Builds the app's Snowplow analytics tracker and sends events through it. The tracker is created
 * lazily by makeTracker on the first read of tracker. That read happens in track or through
 * sessionId, so calling bindCommonTrackingData alone already creates it. bindCommonTrackingData
 * gathers the shared data callers attach to each event: territory, platform, session, device,
 * experiment, login and theme. track turns a CommonModels.Tracks.Snowplow model plus context
 * entities into a self-describing, screen-view or deep-link event, chosen by the model's type.
 */
package uk.co.zalbezo.androidconsumersearch.service.analytics

import com.snowplowanalytics.snowplow.Snowplow
import com.snowplowanalytics.snowplow.configuration.EmitterConfiguration
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.SessionConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.emitter.BufferOption
import com.snowplowanalytics.snowplow.event.DeepLinkReceived
import com.snowplowanalytics.snowplow.event.ScreenView
import com.snowplowanalytics.snowplow.event.SelfDescribing
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import com.snowplowanalytics.snowplow.tracker.DevicePlatform
import com.snowplowanalytics.snowplow.util.TimeMeasure
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.network.EnvironmentConfigProvider
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.component.model.CommonModels
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackType
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey.DARK_MODE_ACTIVATED
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey.DEVICE_ID
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey.EXPERIMENT_VARIANT
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey.LOGGED_IN_STATUS
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey.PLATFORM
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey.SESSION_ID
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey.TERRITORY
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey.THEME_SETTING
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey.URS_ID
import uk.co.zalbezo.androidconsumersearch.ui.activity.LauncherActivityArgumentParser
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * The preference values used below are read from snowplowPreferencesData on each call, except
 * those baked into the tracker when it is first created.
 */
class SnowplowTracker(
    private val application: ConsumerSearchApplication,
    private val snowplowPreferencesData: SnowplowPreferencesData
) {
    /**
     * Joins an optional "debug-" prefix, added once the environment toggle has been used, with the
     * device-class suffix; e.g. a tablet after the toggle was used gives
     * "debug-android-tablet-app", and a phone without it gives "android-phone-app".
     */
    private fun getPlatform(): String {
        val debugPrefix = if (snowplowPreferencesData.hasEnvironmentToggleBeenUsed()) "debug-" else ""

        val platformSuffix = if (application.isTablet) {
            "android-tablet-app"
        } else {
            "android-phone-app"
        }

        return debugPrefix + platformSuffix
    }

    private fun makeTracker(): TrackerController {
        // A Snowplow URI from the launcher arguments wins; the environment's network config is
        // used only when that is null.
        val finalSnowplowUri = LauncherActivityArgumentParser.snowplowUri
            ?: EnvironmentConfigProvider.networkConfig.snowplowUri

        val networkConfig = NetworkConfiguration(
            endpoint = finalSnowplowUri
        )
        // Screen views are not autotracked because SCREEN items are sent explicitly by track;
        // lifecycle events are autotracked, and the library attaches session, platform,
        // application and screen contexts.
        val trackerConfig = TrackerConfiguration(getPlatform())
            .sessionContext(true)
            .platformContext(true)
            .applicationContext(true)
            .screenContext(true)
            .screenViewAutotracking(false)
            .lifecycleAutotracking(true)
            .base64encoding(true)
            .devicePlatform(DevicePlatform.General)
        // Sessions time out after 10 minutes of inactivity in the foreground and 5 minutes in the
        // background, which decides when sessionId changes.
        val sessionConfig = SessionConfiguration(
            foregroundTimeout = TimeMeasure(10L, TimeUnit.MINUTES),
            backgroundTimeout = TimeMeasure(5L, TimeUnit.MINUTES)
        )
        val emitterConfig = EmitterConfiguration()
            .bufferOption(BufferOption.SmallGroup)

        // Tracker
        return Snowplow.createTracker(
            application,
            "co",
            networkConfig,
            trackerConfig,
            emitterConfig,
            sessionConfig
        )
    }

    /**
     * Built on first access only, so the endpoint, platform and environment toggle are read once;
     * later changes to them do not reach the tracker's configuration.
     */
    private val tracker: TrackerController by lazy(this::makeTracker)

    /**
     * Returns only entries whose value is non-null and not an empty string, so a missing device ID
     * or an empty sessionId drops the key instead of sending an empty field; the A/B test manager
     * is fetched from Koin on every call.
     */
    fun bindCommonTrackingData(): Map<TrackingKey, Any> {
        val deviceUID: String? = snowplowPreferencesData.deviceUID
        val abTestManager = KoinJavaComponent.get<ABTestManager>(ABTestManager::class.java)

        val platform = getPlatform()
        return mutableMapOf<TrackingKey, Any?>(
            TERRITORY to "uk",
            PLATFORM to platform,
            SESSION_ID to sessionId,
            DEVICE_ID to deviceUID,
            EXPERIMENT_VARIANT to abTestManager.abTrackingValue,
        ).apply {
            // LOGGED_IN_STATUS is always set, while URS_ID is added only for signed-in users.
            snowplowPreferencesData.isUserLoggedIn.let { isLoggedIn ->
                set(LOGGED_IN_STATUS, if (isLoggedIn) "signed-in" else "not-signed-in")
                if (isLoggedIn) {
                    set(URS_ID, snowplowPreferencesData.ursDatabaseId)
                }
            }
            set(DARK_MODE_ACTIVATED, snowplowPreferencesData.isDarkModeEnabled)
            set(THEME_SETTING, snowplowPreferencesData.selectedTheme)
        }
            .filter { entry -> entry.value != null }
            .filter { entry -> !(entry.value == "" )}
            .map {
                // The !! cannot throw because null values were filtered out two steps earlier.
                it.key to it.value!!
            }.toMap()
    }

    /**
     * Reading this creates the tracker if needed; with no current session it yields "", which
     * bindCommonTrackingData then leaves out.
     */
    val sessionId: String get() = tracker.session?.sessionId ?: ""

    fun track(snowplowData: CommonModels.Tracks.Snowplow, contexts: List<SelfDescribingJson>) {
        // Logged on every call, including calls that then send nothing.
        LogFactory.d("\nSNOWPLOW:\n$snowplowData\nSnowplow contexts: ${contexts.map { "\n$it" }}")
        // A model without a type is logged but not sent.
        when (snowplowData.type ?: return) {
            TrackType.EVENT, TrackType.COMPONENT_VIEWED, TrackType.PRESTIGE -> {
                (createSelfDescribingJson(snowplowData))?.apply {
                    SelfDescribing(this)
                        .entities(contexts)
                        .run(tracker::track)
                }
            }
            // A screen needs a name, and a null name sends nothing; each view gets a fresh random
            // UUID as its ID.
            TrackType.SCREEN -> snowplowData.name?.run {
                ScreenView(this, UUID.randomUUID())
                    .entities(contexts)
                    .run(tracker::track)
            }
            // PAGE items are sent as deep-link-received events carrying the URL; a null URL sends
            // nothing.
            TrackType.PAGE -> snowplowData.url?.run {
                DeepLinkReceived(this)
                    .entities(contexts)
                    .run(tracker::track)
            }
        }
    }
}
