/*
 * Decides which cars are due a valuation reminder and sends one notification per due car.
 * processNotification walks myCarList, or falls back to the single myVehicle when the list is
 * empty. Each send builds a ValuationUpdateNotification, posts it through the application's
 * notification factory, records the view in preferences and fires a tracking event.
 */
package uk.co.zalbezo.androidconsumersearch.service.notifications.mycarreminders

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.ATNotificationFactory
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.DetailedVehicle
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar
import uk.co.zalbezo.androidconsumersearch.notifications.ATNotificationType
import uk.co.zalbezo.androidconsumersearch.service.notifications.ATNotificationHandler
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.util.MyCarUtils
import uk.co.zalbezo.androidconsumersearch.util.isMoreThanSpecifiedDaysFromGivenTime

class ValuationUpdateNotificationHandler(private val lastValuationUpdateTime: Long?, private val myCarList: List<MyCar>, private val myVehicle: DetailedVehicle?, private val application: ConsumerSearchApplication) : ATNotificationHandler {
    val notificationFactory: ATNotificationFactory = application.notificationFactory

    override fun processNotification(): Boolean {
        var notificationSent = false

        // Example: when lastValuationUpdateTime is set, every car is tested against that one time,
        // so either all listed cars are notified or none are.
        if (myCarList.isNotEmpty()) {
            myCarList.forEach { myCar ->
                if (isValuationDue(myCar.timeLastModified)) {
                    sendValuationNotification(myCar)
                    notificationSent = true
                }
            }
        } else {
            val mileageLastSet: Long? = myVehicle?.timeLastModified
            // A vehicle without a timeLastModified never qualifies, and a null myVehicle gives
            // false here.
            notificationSent = if (mileageLastSet != null && isValuationDue(mileageLastSet)) {
                sendValuationNotification(MyCarUtils.convertToMyCar(myVehicle))
                true
            } else {
                false
            }
        }

        return notificationSent
    }

    /**
     * The shared lastValuationUpdateTime takes precedence over the car's own timestamp whenever it
     * is non-null; 30 is the day count passed to the extension.
     */
    private fun isValuationDue(timeLastModified: Long): Boolean = (lastValuationUpdateTime
            ?: timeLastModified).isMoreThanSpecifiedDaysFromGivenTime(30)

    private fun sendValuationNotification(myCar: MyCar?) {
        // Null cars are skipped silently, which covers a failed conversion from the fallback
        // vehicle.
        if (myCar != null) {
            val valuationNotification = ValuationUpdateNotification(application, myCar)

            val notification = notificationFactory.buildNotification(valuationNotification)
            // The tag joins the constant and the car id, so car 42 gives "valuationTag42", keeping
            // one tag per car.
            notificationFactory.sendNotification("${VALUATION_NOTIFICATION_TAG}${myCar.myCarId}", notification)

            application.applicationPreferences.saveViewedNotification(ATNotificationType.VALUATION_UPDATE)

            LinkTracker.trackMyCarMileageUpdateNotificationView(application.eventBus)
        }
    }
}
