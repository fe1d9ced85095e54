/*
 * Validates the Stripe payment parameters in a uri and launches the Stripe payment activity with
 * them. createStripeBundle wraps all parsing in a Result. execute then either logs the error and
 * shows the user a message, or builds the activity intent from the bundle and starts it.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import uk.co.zalbezo.androidconsumersearch.ui.components.stripe.StripePaymentActivity
import uk.co.zalbezo.androidconsumersearch.util.wrappers.UserMessageView
import uk.co.zalbezo.composable.domain.ComposableAction
import uk.co.zalbezo.composable.uri.ParamBundle

internal class StripePaymentAction(
    private val uri: String,
    private val activity: FragmentActivity,
    private val userMessageView: UserMessageView = UserMessageView(activity),
) : ComposableAction() {

    /**
     * Query parameter names the uri must carry; all four are required.
     */
    private object ParamKeys {
        const val PUBLISHABLE_KEY = "publishableKey"
        const val MERCHANT_NAME = "merchantDisplayName"
        const val PAYMENT_INTENT_KEY = "paymentIntentKey"
        const val ON_SUCCESS_ACTION = "onSuccessAction"
    }

    /**
     * Only one of the two handlers runs, since the Result is either a failure or a success.
     */
    override fun execute() {
        createStripeBundle(uri)
            .onFailure(::handleError)
            .onSuccess(::launchStripeActivity)
    }

    private fun createStripeBundle(uri: String): Result<StripePaymentActivity.StripeBundle> = runCatching {
        val bundle = ParamBundle.fromUri(uri = uri)
        // The checks run in this order, so the first missing key is the one named in the error,
        // with merchant name checked before the others.
        val merchantName = bundle.requireParam(uri, ParamKeys.MERCHANT_NAME)
        val publishableKey = bundle.requireParam(uri, ParamKeys.PUBLISHABLE_KEY)
        val paymentIntentKey = bundle.requireParam(uri, ParamKeys.PAYMENT_INTENT_KEY)
        val onSuccessAction = bundle.requireParam(uri, ParamKeys.ON_SUCCESS_ACTION)

        StripePaymentActivity.StripeBundle(
            paymentIntentKey = paymentIntentKey,
            publishableKey = publishableKey,
            onSuccessAction = onSuccessAction,
            merchantDisplayName = merchantName
        )
    }

    private fun launchStripeActivity(stripeBundle: StripePaymentActivity.StripeBundle) {
        val intent = StripePaymentActivity.createIntent(
            context = activity,
            stripeBundle = stripeBundle
        )
        activity.startActivity(intent)
    }

    private fun ParamBundle.requireParam(uri: String, key: String): String =
        first(key) ?: throw Exception("stripe action error: $key missing from uri $uri")

    private fun handleError(error: Throwable) {
        // A null message is logged as an empty string, and the user sees the generic error message
        // rather than the detail.
        logError(error.localizedMessage.orEmpty())
        userMessageView.show(userErrorMessage)
    }
}
