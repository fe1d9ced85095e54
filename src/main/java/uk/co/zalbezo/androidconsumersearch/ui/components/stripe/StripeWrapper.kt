/*
 * Passes calls through to Stripe's static PaymentConfiguration and PaymentSheet constructor, so
 * callers can swap this class for another instance.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.stripe

import android.content.Context
import androidx.activity.ComponentActivity
import com.stripe.android.PaymentConfiguration
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResultCallback

class StripeWrapper {

    fun getInstance(context: Context) = PaymentConfiguration.getInstance(context)

    /**
     * Sets the process-wide publishable key that later payment sheets use.
     */
    fun init(context: Context, publishableKey: String) {
        PaymentConfiguration.init(context, publishableKey)
    }

    fun newPaymentSheet(
        activity: ComponentActivity,
        callback: PaymentSheetResultCallback,
    ) = PaymentSheet(activity, callback)
}
