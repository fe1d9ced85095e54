/*
 * Enumerates My Car notification kinds and routes each one to its own LinkTracker call, passing
 * the caller's event bus along.
 */
package uk.co.zalbezo.androidconsumersearch.domain.myvehicle

import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker

enum class MyCarNotificationType {
    MILEAGE_UPDATED, UPDATE_MILEAGE, ADD_MY_CAR, REMINDER;

    /**
     * isError only reaches the MILEAGE_UPDATED call; every other kind ignores it. The when covers
     * all four constants, so a new constant needs its own branch.
     */
    fun track(eventBus: EventBus, isError: Boolean = false) {
        when (this) {
            MyCarNotificationType.UPDATE_MILEAGE -> LinkTracker.trackMyCarMileageUpdateNotificationClick(eventBus)
            MyCarNotificationType.MILEAGE_UPDATED -> LinkTracker.trackUpdateMileageNotificationClick(
                eventBus,
                isError
            )
            MyCarNotificationType.ADD_MY_CAR -> LinkTracker.trackMyCarPromptNotificationClick(eventBus)
            MyCarNotificationType.REMINDER -> LinkTracker.trackMyCarNotificationClick(eventBus)
        }
    }
}
