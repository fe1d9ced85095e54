/*
 * Funnels the crash, exit and launch events of the two trackers into one listener. initialize must
 * be called to wire the trackers' callbacks. subscribeToAll sets the single receiver and replaces
 * any earlier one; events raised while none is set are dropped.
 */
package com.lorrovia.sdk.ubform.eventengine.defaultevents.eventtrackers

import com.lorrovia.sdk.ubform.eventengine.defaultevents.model.SystemEventData

/**
 * Calls the trackers and adds a listener for the events.
 */
internal class SystemEventTracker(
    private val appStateChanged: AppStateChanged,
    private val appCrashed: AppCrashed
) {

    private var allEventsListener: ((SystemEventData) -> Unit)? = null

    /**
     * Calling this again just registers the same handlers again.
     */
    fun initialize() {
        appCrashed.setOnAppCrashListener(::onAppCrashed)
        appStateChanged.setOnAppExitListener(::onAppExit)
        appStateChanged.setOnAppLaunchListeners(::onAppLaunch)
    }

    private fun onAppCrashed(systemEventData: SystemEventData) {
        allEventsListener?.invoke(systemEventData)
    }

    private fun onAppExit(systemEventData: SystemEventData) {
        allEventsListener?.invoke(systemEventData)
    }

    private fun onAppLaunch(systemEventData: SystemEventData) {
        allEventsListener?.invoke(systemEventData)
    }

    fun subscribeToAll(block: (SystemEventData) -> Unit) {
        allEventsListener = block
    }
}
