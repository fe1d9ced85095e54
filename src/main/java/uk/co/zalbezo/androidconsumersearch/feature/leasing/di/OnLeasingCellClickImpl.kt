/*
 * Bridges a leasing-cell click into the app's event bus by firing the system event that launches a
 * composable journey, with the cell's deep-link URI attached as the event parameter.
 */
package uk.co.zalbezo.androidconsumersearch.feature.leasing.di

import android.content.Context
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.components.eventBus
import uk.co.zalbezo.leasing.di.OnLeasingCellClick

class OnLeasingCellClickImpl(private val application: Context) : OnLeasingCellClick {
    override fun invoke(leasingSearchDeeplinkURI: String) {
        application.eventBus().activateSystemEvent(
            SystemEvent.LAUNCH_COMPOSABLE_JOURNEY,
            EventBus.createEventParam(
                EventKey.DEEP_LINK,
                leasingSearchDeeplinkURI,
            )
        )

    }

}
