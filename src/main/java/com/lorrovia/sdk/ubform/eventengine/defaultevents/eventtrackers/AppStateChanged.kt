package com.lorrovia.sdk.ubform.eventengine.defaultevents.eventtrackers

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.SystemEventData
import com.lorrovia.sdk.ubform.eventengine.defaultevents.modules.common.SystemEvent

/**
 * Track app state.
 */
internal class AppStateChanged : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    /**
     * Keyed by activity hashCode, so the set holds each activity once however many lifecycle
     * callbacks repeat it.
     */
    private val activeActivityHashes = mutableSetOf<Int>()
    private var launchTriggered = false
    private var configurationChanging = false
    private var inBackground = false

    private var onAppLaunchListener: ((SystemEventData) -> Unit)? = null
    private var onAppExitListener: ((SystemEventData) -> Unit)? = null

    override fun onActivityStarted(activity: Activity) {
        if (activeActivityHashes.size == 0) triggerAppLaunch()
        activeActivityHashes.add(activity.hashCode())
        inBackground = false
    }

    override fun onActivityResumed(activity: Activity) {
        if (activeActivityHashes.size == 0) triggerAppLaunch()
        activeActivityHashes.add(activity.hashCode())
        inBackground = false
    }

    override fun onActivityPaused(activity: Activity) {
        // A pause with nothing tracked still counts as a launch; the activity is added but marked
        // as in the background.
        if (activeActivityHashes.size == 0) triggerAppLaunch()
        activeActivityHashes.add(activity.hashCode())
        inBackground = true
    }

    /**
     * Only onActivityStopped can fire an app exit; onActivityDestroyed just removes the activity
     * without checking for exit.
     */
    override fun onActivityStopped(activity: Activity) = handleActivityGoingAway(activity)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activeActivityHashes.size == 0) triggerAppLaunch()
        activeActivityHashes.add(activity.hashCode())
        inBackground = false
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        activeActivityHashes.remove(activity.hashCode())
    }

    override fun onTrimMemory(level: Int) = Unit

    override fun onConfigurationChanged(newConfig: Configuration) {
        // A configuration change is only flagged while something is tracked and in the foreground,
        // so a change in the background does not suppress a later exit.
        if (activeActivityHashes.size > 0 && !inBackground) {
            configurationChanging = true
        }
    }

    override fun onLowMemory() = Unit

    fun setOnAppExitListener(block: (SystemEventData) -> Unit) {
        onAppExitListener = block
    }

    fun setOnAppLaunchListeners(block: (SystemEventData) -> Unit) {
        onAppLaunchListener = block
    }

    /**
     * Handle activity going away and trigger app exit where applicable.
     */
    private fun handleActivityGoingAway(activity: Activity) {
        activeActivityHashes.remove(activity.hashCode())

        // this code prevents us triggering an app exit when a config change restarts the host activity
        if (configurationChanging) {
            // Cleared after one stop, and that stop is ignored only when the activity is being
            // recreated for the configuration change; other stops are checked for exit.
            configurationChanging = false
            if (activity.isChangingConfigurations) return
        }

        // if we have no activities, the user did an app exit and we reset the launch marker
        if (activeActivityHashes.isEmpty()) {
            // Resetting the marker lets the next started activity fire a fresh launch event.
            launchTriggered = false
            onAppExitListener?.invoke(SystemEventData().apply {
                add("systemEvent", SystemEvent.APP_EXIT)
                add("currentTimeMillis", System.currentTimeMillis())
            })
        }
    }

    /**
     * Triggers the app launch event once until the next app exit.
     *
     * @param manual - when true, no launch is triggered while activities are tracked
     */
    fun triggerAppLaunch(manual: Boolean = false) {

        // if this is manual and other activities are running, don't treat as initial launch
        if (manual && activeActivityHashes.size > 0) return

        // if the launch has already been triggered, don't trigger it again
        if (launchTriggered) return

        // set the launch as being triggered so we don't have this bounce causing duplicate events
        launchTriggered = true

        // propagate the launch event
        onAppLaunchListener?.invoke(SystemEventData().apply {
            // Launch and exit both carry currentTimeMillis, so a session length is the difference,
            // e.g. exit 65000 minus launch 5000 gives 60000 ms.
            add("systemEvent", SystemEvent.APP_LAUNCH)
            add("currentTimeMillis", System.currentTimeMillis())
        })
    }
}
