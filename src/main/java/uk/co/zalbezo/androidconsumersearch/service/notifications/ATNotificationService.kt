/*
 * Each run builds its handlers from the application's preferences and runs them in a fixed order:
 * the three my-car handlers, then the stock handler. onStartJob's return value tells the system
 * whether work goes on after it returns. Only the stock handler can keep the job open, and it ends
 * the job through the callback once its network call completes. Any exception is logged and ends
 * the run.
 */
package uk.co.zalbezo.androidconsumersearch.service.notifications

import android.app.job.JobParameters
import android.app.job.JobService
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.http.ZalbezoHttpClient
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.notifications.ATNotificationType
import uk.co.zalbezo.androidconsumersearch.notifications.NotificationCategory
import uk.co.zalbezo.androidconsumersearch.service.notifications.mycarprompt.MyCarPromptNotificationHandler
import uk.co.zalbezo.androidconsumersearch.service.notifications.mycarreminders.MyCarNotificationHandler
import uk.co.zalbezo.androidconsumersearch.service.notifications.mycarreminders.ValuationUpdateNotificationHandler
import uk.co.zalbezo.androidconsumersearch.service.notifications.stocknotifications.StockNotificationHandler
import uk.co.zalbezo.androidconsumersearch.util.REQUEST_DATE_FORMAT
import uk.co.zalbezo.androidconsumersearch.util.getDate

/**
 * The daily job (id 2012, scheduled by AppServiceLauncher) that runs the local notification
 * handlers whose category the user has left enabled. The job stays running while the stock
 * notification waits for its network reply.
 */
class ATNotificationService : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        val application = application as ConsumerSearchApplication
        val preferences = application.applicationPreferences
        // A map from notification type to the stored date it was last viewed; a type with no entry
        // gives a null time.
        val viewed = preferences.viewedNotifications
        // Viewed times are stored as request dates, so they are read back to the start of that day.
        val lastViewed = { type: ATNotificationType -> viewed[type].getDate(REQUEST_DATE_FORMAT)?.time }

        // An exception from any handler skips all the handlers after it, including the stock one.
        return try {
            if (preferences.isLocalNotificationEnabled(NotificationCategory.MY_CAR)) {
                // The my-car handlers' results are discarded, so they never hold the job open.
                MyCarNotificationHandler(application).processNotification()
                ValuationUpdateNotificationHandler(
                    lastViewed(ATNotificationType.VALUATION_UPDATE),
                    preferences.myCarListFromStorage ?: emptyList(),
                    preferences.myVehicle,
                    application,
                ).processNotification()
                // firstInstallTime is in epoch milliseconds, the same unit as the lastViewed
                // values.
                MyCarPromptNotificationHandler(
                    application,
                    packageManager.getPackageInfo(packageName, 0).firstInstallTime,
                    lastViewed(ATNotificationType.ADD_MY_CAR),
                ).processNotification()
            }
            // This expression is the value of the try. With the category off, && stops before the
            // handler is built and the job returns false. Otherwise the job stays open exactly
            // when processNotification returns true.
            preferences.isLocalNotificationEnabled(NotificationCategory.RECOMMENDATIONS) &&
                StockNotificationHandler(
                    application,
                    object : ServiceCallback {
                        // Passing false asks the system not to reschedule this run.
                        override fun networkCallComplete() = jobFinished(params, false)
                    },
                    KoinJavaComponent.get(ZalbezoHttpClient::class.java),
                    application.eventBus,
                ).processNotification()
        } catch (e: Exception) {
            LogFactory.crashlyticsNonFatal(e)
            // Returning false tells the system the job is already finished.
            false
        }
    }

    /**
     * Returning false means a job stopped by the system is dropped rather than retried.
     */
    override fun onStopJob(params: JobParameters?): Boolean = false
}
