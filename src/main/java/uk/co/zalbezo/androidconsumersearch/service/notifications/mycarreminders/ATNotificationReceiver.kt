/*
 * Handles broadcasts from My Car notification buttons. A typed mileage is checked, sent to the
 * server in the background and answered with a result notification, while a "view later" press
 * only cancels the notification. For a valid mileage the receiver registers on the application
 * event bus before the network task starts. The completion event then reaches onEvent and
 * handleEventParams, which post the final notification. The myCar field carries the car from the
 * broadcast to that later event.
 */
package uk.co.zalbezo.androidconsumersearch.service.notifications.mycarreminders

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.lang3.math.NumberUtils
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarValuation
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.service.sss.network.CwsClient
import uk.co.zalbezo.androidconsumersearch.service.sss.network.HighPriorityTask
import uk.co.zalbezo.androidconsumersearch.service.sss.network.mycar.UpdateMyCarTask
import uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.GetPartExGuideValuationTask
import uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.json.ValuationRequest
import uk.co.zalbezo.androidconsumersearch.service.sss.network.partex.json.ValuationType
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker

/**
 * Receives the intents sent from the My Car mileage update and valuation notifications
 */
class ATNotificationReceiver : BroadcastReceiver(), SystemEventListener {
    /**
     * Null when the context's application is not a ConsumerSearchApplication; every use is a safe
     * call, so then nothing is shown or sent.
     */
    private var application: ConsumerSearchApplication? = null
    /**
     * Car from the last broadcast; handleEventParams may replace it with the car returned in the
     * completion event.
     */
    private var myCar: MyCar? = null
    /**
     * Resolved through Koin only on the first read of cwsClient, so a "view later" broadcast never
     * resolves it.
     */
    private val cwsClientLazy = KoinJavaComponent.inject<CwsClient>(CwsClient::class.java)

    private val cwsClient: CwsClient
        get() = cwsClientLazy.value

    override fun onReceive(context: Context?, intent: Intent?) {
        application = context?.applicationContext as? ConsumerSearchApplication
        // A missing extra gives 0, which matches neither code, so the broadcast is ignored;
        // alertType is null only when the intent itself is null.
        val alertType = intent?.getIntExtra(KEY_REQUEST_CODE, 0)
        myCar = intent?.getSerializableExtra("keyMyCarMileageUpdate") as? MyCar

        alertType?.let {
            if (alertType == VALUATION_UPDATE_REQUEST_CODE) {
                handleMileageUpdateIntent(intent)
            } else if (alertType == VIEW_LATER_VALUATION_CODE) {
                clearValuationNotification(myCar)
            }
        }
    }

    /**
     * Cancels the notification with id 0 and a tag of "valuationTag" plus the car id, the tag
     * sendUpdateMileageNotification posts under; e.g. car id 42 gives "valuationTag42".
     */
    fun clearValuationNotification(myCar: MyCar?) {
        application?.let {
            val notificationManager = NotificationManagerCompat.from(it.applicationContext)
            val notificationTag = "valuationTag" + myCar?.myCarId

            notificationManager.cancel(notificationTag, 0)
        }
    }

    private fun handleMileageUpdateIntent(intent: Intent?) {
        if (intent != null) {
            // The typed mileage comes as RemoteInput results under "keyMileageText"; without
            // results newMileage is null and nothing happens.
            val bundle = RemoteInput.getResultsFromIntent(intent)
            val myCar = intent.getSerializableExtra("keyMyCarMileageUpdate") as? MyCar
            val newMileage = bundle?.getCharSequence("keyMileageText")?.toString()

            if (myCar != null && newMileage != null) {
                // Only an all-digit string passes: "45000" is accepted, while "45,000" or empty
                // text goes straight to the failure notification with no network call.
                if (NumberUtils.isDigits(newMileage)) {
                    myCar.updateMileage(newMileage)
                    // Registered before the task starts so the completion event cannot arrive
                    // before the receiver is listening.
                    application?.eventBus?.registerEventListener(this)

                    // A car with an id is updated; without an id a part-exchange valuation is
                    // requested, using the new mileage as an int, or 0 when it has none.
                    val task: HighPriorityTask? = when {
                        myCar.myCarId != null -> {
                            UpdateMyCarTask(cwsClient, application?.applicationPreferences, myCar, application?.applicationObjectFactory?.createProxyMessenger())
                        }
                        else -> {
                            val request = ValuationRequest(myCar.vrm, myCar.mileage?.toInt()
                                            ?: 0, myCar.atDerivativeId,
                                            myCar.firstRegistrationDateAsString, ValuationType.MY_CAR)

                            GetPartExGuideValuationTask(application?.applicationObjectFactory?.createProxyMessenger(), cwsClient, request)
                        }
                    }

                    CoroutineScope(Dispatchers.IO).launch{
                        try {
                            task?.run()
                        } catch (throwable: Throwable) {
                            LogFactory.e("Exception thrown while updating My Car mileage from notification")
                            // On failure no completion event will come, so the listener is removed
                            // here; on success it is removed when the completion event arrives.
                            application?.eventBus?.removeEventListener(this@ATNotificationReceiver)
                        }
                    }
                } else {
                    sendUpdateMileageNotification(myCar, true)
                }
            }
        }
    }

    /**
     * Both events end in onEvent, which removes the listener, so one update yields one result
     * notification.
     */
    override fun getEventsToListenFor(): List<SystemEvent> {
        return listOf(SystemEvent.UPDATE_MY_CAR_COMPLETE, SystemEvent.VALUATION_RETRIEVED)
    }

    private fun sendUpdateMileageNotification(myCar: MyCar, isFailure: Boolean) {
        application?.let { app ->
            val notificationFactory = app.notificationFactory
            val notification = notificationFactory?.buildNotification(UpdateMileageCompleteNotification(application, myCar, isFailure))
            notificationFactory?.sendNotification("valuationTag" + myCar.myCarId, notification)
        }
        LinkTracker.trackUpdateMileageNotificationView(application?.eventBus, isFailure)
    }

    private fun handleEventParams(eventParams: Map<EventKey, Any>?) {
        // A non-blank NETWORK_ERROR string marks the result as a failure.
        val error = EventBus.getParameter(EventKey.NETWORK_ERROR, eventParams) as String?
        val car = EventBus.getParameter(EventKey.MY_CAR, eventParams) as MyCar?
        val valuation = EventBus.getParameter(EventKey.VALUATION, eventParams) as MyCarValuation?

        if (car != null) {
            // A returned car replaces the stored one; only without one is the valuation attached
            // to the car kept from the broadcast.
            myCar = car
        } else if (valuation != null) {
            myCar?.setValuation(valuation)
        }
        myCar?.let { myCar ->
            sendUpdateMileageNotification(myCar, error != null && error.isNotBlank())
        }
    }

    override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, Any>?) {
        when (event) {
            SystemEvent.UPDATE_MY_CAR_COMPLETE, SystemEvent.VALUATION_RETRIEVED -> {
                // Removed before handling so a repeated event does not post a second notification.
                application?.eventBus?.removeEventListener(this)
                handleEventParams(eventParams)
            }
            else -> LogFactory.e("Unexpected event in notification receiver: $event")
        }
    }
}
