/*
 * Supplies session and device context to callers of SessionContextManager as key-value pairs. Each
 * getContextInfo call builds a full snapshot from preferences, the A/B test manager, the IP
 * factory, the session-id lambda and the fixed device flags. It then keeps only the requested
 * keys. The tracking channel comes from currentChannel, where a channel set on fpaChannel wins
 * over the stored route.
 */
package uk.co.zalbezo.composable

import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.orAll
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTrackBuilder

class UserSessionManager(
    private val abTestManager: ABTestManager,
    private val appPreferences: AppPreferences,
    private val ipFactory: ODSTrackBuilder.IPFactory,
    private val hasSms: Boolean,
    private val hasPhone: Boolean,
    private val hasEmail: Boolean,
    private val snowplowSessionId: () -> String,
) : SessionContextManager {

    /**
     * Each key string is what callers pass to getContextInfo; a key not listed here comes back
     * mapped to null.
     */
    enum class ContextItem(val key: String) {
        USER_ID("user.id"),
        SESSION_ID("snowplow.sessionId"),
        IS_USER_LOGGED_IN("user.isLoggedIn"),
        DEVICE_ID("device.id"),
        HAS_SMS("device.hasSms"),
        HAS_PHONE("device.hasPhone"),
        HAS_EMAIL("device.hasEmail"),
        TRACKING_CHANNEL("tracking.channel"),
        TRACKING_EVENT_SOURCE_SITE("tracking.eventSourceSite"),
        USER_FIRST_NAME("user.firstName"),
        USER_LAST_NAME("user.lastName"),
        USER_EMAIL("user.email"),
        IP_ADDRESS("user.ipAddress"),
        USER_EXPERIMENT_IDS("user.experimentIds"),
        USER_AGENT("device.userAgent"),
    }

    /**
     * When non-null, this overrides the route-derived channel in currentChannel and so sets the
     * tracking channel value.
     */
    var fpaChannel: Channel? = null

    private fun buildContextMap(): Map<String, Any?> {
        // Every source is read at call time, so the session-id lambda and getIpAddress run on each
        // request even when those keys are not asked for.
        return mapOf(
            ContextItem.USER_ID.key to appPreferences.ursDatabaseId,
            ContextItem.SESSION_ID.key to snowplowSessionId.invoke(),
            ContextItem.IS_USER_LOGGED_IN.key to appPreferences.isUserLoggedIn,
            ContextItem.DEVICE_ID.key to appPreferences.deviceUID,
            ContextItem.TRACKING_EVENT_SOURCE_SITE.key to "ANDROID",
            ContextItem.TRACKING_CHANNEL.key to currentChannel.composableName,
            ContextItem.USER_FIRST_NAME.key to appPreferences.userDetails?.forename,
            ContextItem.USER_LAST_NAME.key to appPreferences.userDetails?.surname,
            ContextItem.USER_EMAIL.key to appPreferences.userDetails?.emailAddress,
            ContextItem.IP_ADDRESS.key to ipFactory.getIpAddress(),
            ContextItem.USER_EXPERIMENT_IDS.key to abTestManager.abTrackingValue,
            ContextItem.USER_AGENT.key to appPreferences.userAgent,
            ContextItem.HAS_SMS.key to hasSms,
            ContextItem.HAS_PHONE.key to hasPhone,
            ContextItem.HAS_EMAIL.key to hasEmail,
        )
    }

    override fun getContextInfo(items: List<String>): Map<String, Any?> {
        val systemContextMap = buildContextMap()
        // Keys keep the order of items; unknown keys give null, and repeated keys collapse into a
        // single entry.
        return items.associateWith { systemContextMap[it] }
    }

    override val currentChannel: Channel
        get() = (fpaChannel ?: appPreferences.getCurrentRoute()?.channel).orAll()
}
