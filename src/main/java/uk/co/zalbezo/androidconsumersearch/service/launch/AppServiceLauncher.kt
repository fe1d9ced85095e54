/*
 * Performs app start-up wiring. initialiseAppServices treats the absence of an ActivityLauncher
 * listener for LAUNCH_MAIN_ACTIVITY as its guard, so the rest of the setup runs only on the first
 * call made on that event bus. That setup registers the connection receiver and a listener that
 * sends syncing-notification events to LiveNotificationDelegate. It also creates one channel per
 * NotificationCategory, schedules a daily ATNotificationService job unless one is already pending,
 * fetches the install referrer once and initialises Mobile Ads. setupBranch is a separate entry
 * point and is not called from here.
 */
package uk.co.zalbezo.androidconsumersearch.service.launch

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.ads.MobileAds
import io.branch.referral.Branch
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.notifications.NotificationCategory
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.service.notifications.ATNotificationService
import uk.co.zalbezo.androidconsumersearch.service.routing.ActivityLauncher
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.components.cws.RerouteSignInRepository
import uk.co.zalbezo.androidconsumersearch.ui.notification.LiveNotificationDelegate
import uk.co.zalbezo.androidconsumersearch.ui.search.navigator.NasDeepLinkSearchNavigator

/**
 * Each category's id becomes its channel id, so calling this again with the same ids updates the
 * existing channels rather than adding new ones.
 */
private fun createNotificationChannels(application: ConsumerSearchApplication) {
    NotificationCategory.values().forEach { category ->
        val channel = NotificationChannel(
            category.id,
            category.displayText,
            NotificationManager.IMPORTANCE_LOW
        )
        channel.enableLights(true)
        channel.enableVibration(true)
        (application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
    }
}

private fun registerNotificationListener(application: ConsumerSearchApplication) {
    application.eventBus.registerEventListener(object : SystemEventListener {
        // Created once per registered listener and reused for all three events.
        val notificationDelegate = LiveNotificationDelegate(application)

        override fun getEventsToListenFor(): List<SystemEvent> {
            return listOf(
                SystemEvent.SHOW_SYNCING_NOTIFICATION,
                SystemEvent.DISMISS_SYNCING_NOTIFICATION,
                SystemEvent.DISMISS_ALL_NOTIFICATIONS
            )
        }

        override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {
            when (event) {
                SystemEvent.SHOW_SYNCING_NOTIFICATION -> notificationDelegate.showSyncingNotification()
                SystemEvent.DISMISS_SYNCING_NOTIFICATION -> notificationDelegate.dismissSyncingNotification()
                SystemEvent.DISMISS_ALL_NOTIFICATIONS -> notificationDelegate.dismissAllNotifications()
                else -> LogFactory.e("Unexpected event in notification scheduler: $event")
            }
        }
    })
}

private fun schedulePeriodicJob(application: ConsumerSearchApplication) {
    val jobScheduler =
        application.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    // This id must match the one passed to JobInfo.Builder below. Skipping when the job is already
    // pending stops repeated launches from scheduling it again.
    val schedulerAlreadyActive =
        jobScheduler.allPendingJobs.any { it.id == 2012 }

    if (schedulerAlreadyActive) {
        return
    }

    val serviceComponent =
        ComponentName(application, ATNotificationService::class.java)
    val builder = JobInfo.Builder(2012, serviceComponent)
    // NETWORK_TYPE_NONE means the job has no network requirement, and setPersisted keeps it
    // scheduled across reboots.
    builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
    builder.setPeriodic(86400000) // 24 hrs
    builder.setRequiresDeviceIdle(false)
    builder.setRequiresCharging(false)
    builder.setPersisted(true)

    jobScheduler.schedule(builder.build())
}

fun initialiseAppServices(application: ConsumerSearchApplication) {
    val eventBus = application.eventBus
    // The ActivityLauncher registered below makes this check false on every later call, so nothing
    // inside the block runs twice on this event bus.
    if (eventBus.hasNoListenerRegistered(
            SystemEvent.LAUNCH_MAIN_ACTIVITY,
            ActivityLauncher::class.java
        )
    ) {
        eventBus.registerEventListener(
            ActivityLauncher(
                application,
                KoinJavaComponent.get(NasDeepLinkSearchNavigator::class.java),
                KoinJavaComponent.get(RerouteSignInRepository::class.java)
            )
        )
        // All of these steps run only inside the guard, and initialising Mobile Ads comes last.
        application.registerATConnectionReceiver()
        registerNotificationListener(application)
        createNotificationChannels(application)
        schedulePeriodicJob(application)
        setupInstallReferrer(application)
        MobileAds.initialize(application)
    }
}

fun setupBranch(application: ConsumerSearchApplication) {
    Branch.getAutoInstance(application)
    application.setupBrazeNotification()
}

fun setupInstallReferrer(application: ConsumerSearchApplication) {
    val preferences = application.applicationPreferences
    // Once a referrer is stored, later launches skip the connection entirely.
    if (preferences.installReferrer == null) {
        val referrerClient =
            InstallReferrerClient
                .newBuilder(application.applicationContext)
                .build()
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                // Only an OK response stores the referrer and ends the connection. Any other code
                // leaves the preference null, so the next launch tries again.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    // Connection established.
                    val response = referrerClient.installReferrer
                    val referrerUrl = response.installReferrer
                    preferences.installReferrer = referrerUrl
                    // Tracking happens only after the referrer URL has been saved to preferences.
                    LinkTracker.trackInstallReferrer(application.eventBus)
                    referrerClient.endConnection()
                }
            }

            // Left empty, so a lost connection is not retried during this launch.
            override fun onInstallReferrerServiceDisconnected() {
            }
        })
    }
}
