/*
 * Sends click tracking for the finance-this-vehicle buttons. Each Buttons constant carries the
 * label that is sent. trackButtonClick passes that label, the ad's channel and its advert id,
 * together with the held event bus, to LinkTracker. Instances come only from the companion: either
 * from a given bus, or from the application-wide bus. The second route requires the application
 * context to be a ConsumerSearchApplication, or the cast throws.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.financethisvehicle

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker

/**
 * Analytics for tracking finance this vehicle components and button clicks
 */
@StabilityInferred(parameters = 0)
class FinanceThisVehicleAnalytics private constructor(val eventBus: EventBus) {

    companion object {
        fun create(eventBus: EventBus): FinanceThisVehicleAnalytics {
            return FinanceThisVehicleAnalytics(eventBus)
        }

        fun forConsumerSearchContext(context: Context): FinanceThisVehicleAnalytics {
            val consumerSearchApp = context.applicationContext as ConsumerSearchApplication
            return create(consumerSearchApp.eventBus)
        }
    }

    /**
     * These label strings are the identifiers reported to tracking, so renaming a constant is safe
     * but changing a label is not.
     */
    enum class Buttons(val label: String) {
        FINANCE_ENQUIRY("dealer-finance-send-enquiry-initiation"),
        EDIT_QUOTE("dealer-finance-preview-monthly-finance"),
        GET_QUOTE("dealer-finance-preview-enquiry-button-get-a-quote")
    }

    /**
     * When the ad has no channel, CARS is reported. When it has no advert id, the literal
     * "UNKNOWN" is sent.
     */
    fun trackButtonClick(button: Buttons, fpa: FullPageAd) {
        LinkTracker.trackFinanceEnquiryPreviewButton(
            eventBus,
            fpa.channel ?: Channel.CARS,
            button.label,
            fpa.advertId ?: "UNKNOWN"
        )
    }
}
