/*
 * Runs one payment sheet for a StripeBundle and turns its result into app effects. start opens the
 * sheet with the payment intent key, merchant display name and publishable key. resume only
 * registers the result callback again. Both paths go through handleResult, which dismisses the
 * screen before acting on the result.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.stripe

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.logging.CrashlyticsWrapper
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey

class StripePaymentPresenter(
    private val stripePaymentView: StripePaymentView,
    private val stripeWrapper: StripePaymentSheetWrapper,
    private val stripeBundle: StripePaymentActivity.StripeBundle,
    private val logger: CrashlyticsWrapper,
    private val eventBus: EventBus,
) {
    fun start() {
        stripeWrapper.presentPaymentSheet(stripeBundle.paymentIntentKey, stripeBundle.merchantDisplayName, stripeBundle.publishableKey) {
            handleResult(it, stripeBundle.onSuccessAction)
        }
    }

    fun resume() {
        // After recreation the sheet is still open, so only its result callback is set again.
        stripeWrapper.awaitPaymentResult { handleResult(it, stripeBundle.onSuccessAction) }
    }

    private fun logPaymentFailure() {
        logger.crashlyticsLog(this::class.java.simpleName, "Stripe payment failed")
    }

    /**
     * The screen is dismissed for every outcome. A cancel does nothing more, a failure is logged
     * to Crashlytics, and a completion sends onSuccessAction on the event bus.
     */
    private fun handleResult(
        paymentResult: StripePaymentSheetWrapper.PaymentResult,
        onSuccessAction: String
    ) {
        stripePaymentView.dismissScreen()
        when (paymentResult) {
            StripePaymentSheetWrapper.PaymentResult.Canceled -> Unit

            StripePaymentSheetWrapper.PaymentResult.Failed -> logPaymentFailure()

            StripePaymentSheetWrapper.PaymentResult.Completed -> fireComposableAction(onSuccessAction)
        }
    }

    /**
     * Sends COMPOSABLE_ACTION with the given string as its single COMPOSABLE_DATA parameter.
     */
    fun fireComposableAction(result: String) {
        eventBus.activateSystemEvent(
            SystemEvent.COMPOSABLE_ACTION,
            EventBus.createEventParam(EventKey.COMPOSABLE_DATA, result)
        )
    }
}
