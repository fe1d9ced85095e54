package uk.co.zalbezo.androidconsumersearch.receiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.compose.runtime.internal.StabilityInferred
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.sss.network.PriorityTask

/**
 * Broadcast receiver that is responsible for receiving notifications about network availability
 * change events.
 */
@StabilityInferred(parameters = 1)
class ATConnectionReceiver: BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // If phone is connected to the internet - then broadcast our own event about this to
        // notify the interested parties about this change.
        if (isConnected(context)) {
            // A context that is null or whose application is not ConsumerSearchApplication gives a
            // null application, so both calls below are skipped but the receiver is still
            // disabled.
            val application = context?.applicationContext as ConsumerSearchApplication?

            application?.reconnectToInternet(pendingEvents)
            // Replay is requested before the system event is raised; disabling afterwards clears
            // pendingEvents, so the queue must be handed over first.
            application?.eventBus?.activateSystemEvent(SystemEvent.NETWORK_CONNECTED)

            // Un-register the receiver as we don't need it anymore
            disable(context)
        }
    }

    /**
     * State here is shared by every receiver instance and lives only as long as the process, so
     * queued events are lost if the process dies.
     */
    companion object {

        /**
         * List containing a queue of events that were triggered under the conditions of the missing
         * internet connection but are pending for replay once the network will be re-connected
         */
        private var pendingEvents: MutableList<Pair<SystemEvent?, PriorityTask?>> = mutableListOf()

        /**
         * Enable or disable this receiver for network state changes. If provided boolean flag
         * is set to true - internet events are enabled, otherwise they get disabled.
         */
        fun updateReceiverState(
            enableReceiver: Boolean,
            context: Context?,
            eventParams: Map<EventKey, Any?>? = null
        ) {
            // With a null context the component state is left unchanged, but the queue below is
            // still updated or cleared.
            context?.let {
                val componentName = ComponentName(context, ATConnectionReceiver::class.java)

                context.packageManager?.setComponentEnabledSetting(
                    componentName,
                    if (enableReceiver)
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    else
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    // flags:
                    PackageManager.DONT_KILL_APP
                )
            }

            // Populate event bus parameters from map if this enabling is
            // requested from request failed activation
            if (enableReceiver) {
                // A missing key or a null map yields a null event, and a pair of nulls is still
                // queued.
                val systemEvent = EventBus.getParameter(EventKey.SYSTEM_EVENT, eventParams) as SystemEvent?
                val priorityTask = EventBus.getParameter(EventKey.TASK, eventParams) as PriorityTask?
                // Based on input parameters - schedule event to be replayed upon network reconnect
                pendingEvents = pendingEvents.filter { it.first != systemEvent }.toMutableList()
                // The filter above keeps at most one entry per system event: a repeated failure of
                // the same event replaces the older task instead of adding a duplicate, and the
                // newest goes last.
                pendingEvents.add(Pair(systemEvent, priorityTask))
            } else {
                // Clear the queue as the receiver is not expected to be listening for events
                pendingEvents.clear()
            }
        }

        /**
         * Disable ATConnectionReceiver
         *
         * @param context context
         */
        fun disable(context: Context?) = updateReceiverState(false, context)

        /**
         * Any one of the listed transports counts as connected even without the internet
         * capability, so a Wi-Fi link with no internet access still returns true.
         */
        fun isConnected(context: Context?): Boolean {
            val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE)

            if (connectivityManager is ConnectivityManager) {
                val network: Network? = connectivityManager.activeNetwork
                // If there is no active network at the moment then return false
                if (network != null) {
                    // Capabilities can be null if the network was lost since activeNetwork was
                    // read.
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
                        ?: return false
                    val hasActiveNetwork = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                            || networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)

                    return hasActiveNetwork
                }
            }
            // Also reached when the context is null or the service is not a ConnectivityManager.
            return false
        }

        /**
         * Enable ATConnectionReceiver
         *
         * @param context context
         */
        fun saveRequest(context: Context?, eventParams: Map<EventKey, Any?>?) =
            updateReceiverState(true, context, eventParams)
    }
}
