/*
 * Asks the server for a stock notification and shows the reply as a system notification.
 * processNotification registers this handler on the event bus and fires REQUEST_NOTIFICATION with
 * data from buildRequestData: current search criteria, viewed notifications, per-category
 * permission and access and install dates. The NOTIFICATION_RETRIEVED reply reaches
 * onNotificationRetrieved, which passes it to displayNotification and unregisters.
 * displayNotification fetches the image on an IO coroutine, builds search criteria for the tap
 * target, sends the notification, records it as viewed and reports completion to serviceCallback.
 */
package uk.co.zalbezo.androidconsumersearch.service.notifications.stocknotifications

import android.graphics.Bitmap
import androidx.annotation.VisibleForTesting
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.notifications.json.NotificationData
import uk.co.zalbezo.androidconsumersearch.domain.notifications.json.NotificationRequestData
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.domain.search.SimpleSearchParameter
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpClient
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.notifications.ATNotificationType
import uk.co.zalbezo.androidconsumersearch.notifications.NotificationCategory
import uk.co.zalbezo.androidconsumersearch.notifications.getNotificationTypeFrom
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.service.notifications.ATNotificationHandler
import uk.co.zalbezo.androidconsumersearch.service.notifications.ServiceCallback
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.fpa.ConditionType
import uk.co.zalbezo.androidconsumersearch.ui.image.decode.ImageDecoder
import uk.co.zalbezo.androidconsumersearch.util.ImageUriFormatter
import uk.co.zalbezo.androidconsumersearch.util.SearchCriteriaUtil
import uk.co.zalbezo.androidconsumersearch.util.convertDateForRequest

/**
 * Every stock notification is sent with this one tag.
 */
private const val STOCK_NOTIFICATION_TAG = "stockNotificationTag"

class StockNotificationHandler(private val application: ConsumerSearchApplication,
                               private val serviceCallback: ServiceCallback,
                               private val httpClient: ZalbezoHttpClient,
                               private val eventBus: EventBus) : ATNotificationHandler, SystemEventListener {

    @VisibleForTesting
    val notificationFactory = application.notificationFactory

    override fun getEventsToListenFor(): MutableList<SystemEvent>
        = mutableListOf(SystemEvent.NOTIFICATION_RETRIEVED)

    /**
     * Only NOTIFICATION_RETRIEVED is subscribed in getEventsToListenFor, so any other event is
     * just logged as an error.
     */
    override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any>?) {
        when (event) {
            SystemEvent.NOTIFICATION_RETRIEVED ->
                onNotificationRetrieved(eventParams)
            else ->
                LogFactory.e("Unexpected event received in ATNotificationService")
        }
    }

    override fun processNotification(): Boolean {
        // With neither a location nor a postcode saved, nothing is registered or requested, and
        // this handler never calls serviceCallback for that attempt.
        val canDisplayNotification = application.applicationPreferences.searchLocation.hasLocationOrPostcode()
        if (canDisplayNotification) {
            // Registration happens before the request event fires, so a reply delivered during
            // activateSystemEvent is still heard.
            eventBus.registerEventListener(this)
            eventBus.activateSystemEvent(SystemEvent.REQUEST_NOTIFICATION,
                    EventBus.createEventParam(EventKey.NOTIFICATION_REQUEST_DATA, buildRequestData()))
            return true
        } else {
            return false
        }
    }

    @VisibleForTesting
    fun buildRequestData() : NotificationRequestData {
        val searchParams : MutableMap<String, String> = mutableMapOf()
        val pluralisedName = application.searchManager.navigationRoute.channel.pluralisedName

        // Keys are the refinement enum names. Parameters marked as forced are left out, so only
        // values the user set are sent.
        for (entry in application.searchManager.searchCriteria.criteria) {
            val searchRefinement = entry.key
            val searchParameter = entry.value

            // The target is rebuilt from the channel rather than copied: a pluralised name of cars
            // gives at_cars.
            if (searchRefinement == SearchRefinement.SEARCH_TARGET) {
                val searchTarget = "at_$pluralisedName"
                searchParams[searchRefinement.name] = searchTarget
            } else if (searchParameter.isNotForced) {
                searchParams[searchRefinement.name] = searchParameter.value
            }
        }

        val notificationsViewed : MutableMap<ATNotificationType, String> = application.applicationPreferences.viewedNotifications
        val notificationAllowed : MutableMap<NotificationCategory, Boolean> = mutableMapOf()
        // Every category gets an entry, true or false, so the server sees the full set even when
        // all are disabled.
        for (category in NotificationCategory.values()) {
            notificationAllowed[category] = application.applicationPreferences.isLocalNotificationEnabled(category)
        }

        val packageManager = application.packageManager
        val packageName = application.packageName
        val packageInfo = packageManager.getPackageInfo(packageName, 0)

        val lastAccessDate = application.applicationPreferences.lastAccessTime
        // Both times are epoch milliseconds, wrapped in Date and formatted by
        // convertDateForRequest.
        val firstInstallDate = packageInfo.firstInstallTime

        val lastAccessFormatted = Date(lastAccessDate).convertDateForRequest()
        val firstInstallFormatted = Date(firstInstallDate).convertDateForRequest()

        return NotificationRequestData(searchParams,
                notificationsViewed,
                notificationAllowed,
                lastAccessFormatted,
                firstInstallFormatted)
    }

    @VisibleForTesting
    fun onNotificationRetrieved(eventParams: Map<EventKey, Any>?) {
        // A missing or absent NETWORK_RESULT gives null here.
        val notificationData: NotificationData? = EventBus.getParameter(EventKey.NETWORK_RESULT, eventParams)
        displayNotification(notificationData)
        // The listener is removed after each reply, so every request needs a new
        // processNotification call. A null result displays nothing and ends the job.
        if (notificationData == null) serviceCallback.networkCallComplete()
        // displayNotification only launches a coroutine and returns, so the listener is removed
        // before the image download and the notification finish.
        eventBus.removeEventListener(this)
    }

    /**
     * Starts from a copy of the current criteria with refinements cleared and no radius. The
     * origin is set before the server's criteria map is applied, so values in that map are layered
     * on top of this base.
     */
    private fun buildSearchCriteria(data: NotificationData): SearchCriteria {
        val searchCriteria = application.searchManager.searchCriteria

        val managerSearchRefinements = SearchCriteriaUtil.buildNewCriteriaWithRefinementsCleared(searchCriteria)
        managerSearchRefinements.removeParameter(SearchRefinement.RADIUS)
        managerSearchRefinements.searchOrigin = data.searchOrigin

        SearchCriteriaUtil.populateSearchCriteriaFromMap(data.searchCriteria, managerSearchRefinements, false)

        val notificationType = data.notificationType
        // Enum identity comparison. A type that maps to nothing never matches.
        if (notificationType.getNotificationTypeFrom() === ATNotificationType.NEW_CAR_DEALS) {
            managerSearchRefinements.addRefinement(SearchRefinement.ONESEARCHAD,
                    SimpleSearchParameter(ConditionType.NEW.parameterValue))
        }

        return managerSearchRefinements
    }

    private fun displayNotification(notificationData: NotificationData?) {
        if (notificationData != null) {
            CoroutineScope(Dispatchers.IO).launch {
                var imageBitmap: Bitmap? = null

                // Prepare image
                val imageURL = notificationData.imageUri
                if (imageURL != null) {
                    // Any failure in forming the full-size URI, fetching or decoding is logged,
                    // and the notification still goes out with a null bitmap.
                    try {
                        val imageURLFullSize = ImageUriFormatter.getFullSizeImageUri(imageURL)
                        val result = httpClient.get(imageURLFullSize)
                        // A null response leaves imageBitmap null without an error.
                        if (result != null) {
                            imageBitmap = ImageDecoder.decodeStream(result.inputStream)
                        }
                    } catch (exception: Throwable) {
                        LogFactory.logCrashlytics(exception)
                    }
                }

                val modelSearchCriteria = buildSearchCriteria(notificationData)

                val notificationContent = StockNotification(notificationData, imageBitmap, application, modelSearchCriteria)
                val notification = notificationFactory.buildNotification(notificationContent)
                notificationFactory.sendNotification(STOCK_NOTIFICATION_TAG, notification)

                // Update Viewed State
                val notificationType = notificationData.notificationType.getNotificationTypeFrom()
                // An unrecognised type skips tracking and the viewed record but still reaches the
                // completion call.
                if (notificationType != null) {
                    LinkTracker.trackStockNotificationDisplayed(eventBus, notificationType)
                    application.applicationPreferences?.saveViewedNotification(notificationType)
                }

                // This is the completion path for non-null data. onNotificationRetrieved covers
                // the null case, so each reply that gets here reports completion once.
                serviceCallback.networkCallComplete()
            }
        }
    }
}
