/*
 * Shows the Stripe payment sheet for a payment intent and reports its outcome as a three-value
 * enum to a single stored callback. The sheet is built at construction with onResult as its
 * callback. presentPaymentSheet can configure the publishable key, stores the callback and
 * presents only when no sheet is already showing. onResult clears the flag, then delivers the
 * result once and drops the callback. awaitPaymentResult reattaches a callback without presenting.
 * The Google Pay environment is Test or Production depending on the debug flag.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.stripe

import android.content.res.ColorStateList
import androidx.activity.ComponentActivity
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.preferences.DebugConfig

class StripePaymentSheetWrapper(
    private val activity: ComponentActivity,
    private val stripe: StripeWrapper,
    private val debugConfig: DebugConfig = KoinJavaComponent.get(DebugConfig::class.java),
) {

    private var onResultAction: ((PaymentResult) -> Unit)? = null
    /**
     * Held only in memory, so after the wrapper is rebuilt it starts false.
     */
    private var isPresenting = false

    /**
     * Read once at construction; only defaultColor is used, as the button colours.
     */
    private val primaryColors: ColorStateList = activity.getColorStateList(R.color.brand_at_blue)
    private val whiteColors: ColorStateList = activity.getColorStateList(R.color.static_white)

    enum class PaymentResult {
        Completed,
        Canceled,
        Failed,
    }

    /**
     * Built during construction so the result callback is registered with the activity; the Stripe
     * SDK expects this before the activity starts.
     */
    private val paymentSheet = stripe.newPaymentSheet(activity, ::onResult)

    private fun initStripe(publishableKey: String) {
        stripe.init(activity.application, publishableKey)
    }

    private fun onResult(paymentSheetResult: PaymentSheetResult) {
        // Cleared before the callback runs, so the callback can present another sheet.
        isPresenting = false
        // Every result other than Failed or Completed, such as a user dismissal, is reported as
        // Canceled.
        val paymentResult = when (paymentSheetResult) {
            is PaymentSheetResult.Failed -> PaymentResult.Failed
            is PaymentSheetResult.Completed -> PaymentResult.Completed
            else -> PaymentResult.Canceled
        }
        onResultAction?.invoke(paymentResult)
        // A later result with no newly stored callback is dropped.
        onResultAction = null
    }

    /**
     * Sets the callback for a sheet presented before the activity was recreated, without
     * presenting it again.
     */
    fun awaitPaymentResult(onResultAction: (PaymentResult) -> Unit) {
        this.onResultAction = onResultAction
    }

    fun presentPaymentSheet(
        paymentIntentKey: String,
        merchantDisplayName: String,
        publishableKey: String? = null,
        onResultAction: (PaymentResult) -> Unit
    ) {
        // A null key leaves the existing Stripe configuration in place.
        if (publishableKey != null) {
            initStripe(publishableKey)
        }

        // Stored even while a sheet is showing, so that sheet's result goes to this newest
        // callback.
        this.onResultAction = onResultAction
        // Only one payment sheet is shown at a time
        if (!isPresenting) {
            isPresenting = true

            // The same colours are used for light and dark themes.
            val primaryButtonColors = PaymentSheet.PrimaryButtonColors(
                background = primaryColors.defaultColor,
                onBackground = whiteColors.defaultColor,
                border = primaryColors.defaultColor
            )

            val defaultBillingDetails = PaymentSheet.BillingDetails(
                address = PaymentSheet.Address(country = "GB")
            )

            val googlePayConfig =
                PaymentSheet.GooglePayConfiguration(
                    environment = resolveGooglePayEnvironment(),
                    countryCode = "GB"
                )
            val paymentSheetAppearance =
                PaymentSheet.Appearance(primaryButton = PaymentSheet.PrimaryButton(
                    colorsLight = primaryButtonColors,
                    colorsDark = primaryButtonColors
                ))

            paymentSheet.presentWithPaymentIntent(
                paymentIntentClientSecret = paymentIntentKey,
                configuration = PaymentSheet.Configuration(
                    merchantDisplayName = merchantDisplayName,
                    googlePay = googlePayConfig,
                    defaultBillingDetails = defaultBillingDetails,
                    appearance = paymentSheetAppearance
                )
            )
        }
    }

    /**
     * debugEnabled true selects Test, false selects Production.
     */
    private fun resolveGooglePayEnvironment() =
        if (debugConfig.debugEnabled) {
            PaymentSheet.GooglePayConfiguration.Environment.Test
        } else {
            PaymentSheet.GooglePayConfiguration.Environment.Production
        }

    companion object {

        /**
         * The DebugConfig comes from Koin through the constructor default.
         */
        fun create(
            componentActivity: ComponentActivity,
            stripe: StripeWrapper = StripeWrapper()
        ): StripePaymentSheetWrapper = StripePaymentSheetWrapper(
            activity = componentActivity,
            stripe = stripe,
        )
    }
}
