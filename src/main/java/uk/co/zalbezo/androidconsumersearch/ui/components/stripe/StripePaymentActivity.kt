/*
 * Shows a Stripe payment sheet over a tinted full-screen view, using the serialized StripeBundle
 * from the launching intent. createIntent stores the bundle under KEY_BUNDLE, and onCreate reads
 * it back from there. onCreate builds a StripePaymentPresenter and, on first creation, calls
 * start; when savedInstanceState is present it calls resume instead. The presenter reports back
 * through the StripePaymentView methods to show a toast or finish the activity.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.stripe

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.comscore.util.log.Logger
import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.logging.CrashlyticsWrapper
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity

class StripePaymentActivity: BaseActivity(), StripePaymentView {

    companion object {
        const val KEY_BUNDLE = "bundle_key"

        fun createIntent(context: Context, stripeBundle: StripeBundle) = Intent(
            context,
            StripePaymentActivity::class.java
        ).apply {
            putExtra(KEY_BUNDLE, stripeBundle)
        }
    }

    /**
     * A new presenter is built on every onCreate, with a payment sheet wrapper created against
     * this activity and the activity's eventBus.
     */
    fun createPresenter(bundle: StripeBundle): StripePaymentPresenter = StripePaymentPresenter(
        this,
        StripePaymentSheetWrapper.create(this),
        bundle,
        CrashlyticsWrapper(),
        eventBus
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is a blank view filling the screen and tinted with
        // grey_background_with_alpha; being clickable, it consumes taps that land on it.
        setContentView(View(this).apply {
            background = ColorDrawable(ContextCompat.getColor(context, R.color.grey_background_with_alpha))
            isClickable = true
            isFocusableInTouchMode = true
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        })

        (intent?.extras?.getSerializable(KEY_BUNDLE) as? StripeBundle)
            ?.let { createPresenter(it) }
            ?.let { if (savedInstanceState == null) it.start() else it.resume() }
            ?: run {
                // Reached when the extra is missing or is not a StripeBundle. The presenter step
                // returns Unit, not null, so a present bundle never lands here.
                Logger.d("StripeFragment opened without correct data")
                // If the bundle is missing or of the wrong type, the user sees a toast and the
                // activity finishes straight away.
                showError("There was an error loading the payment screen, please try again later")
                dismissScreen()
            }
    }

    override fun showError(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun dismissScreen() = finish()

    /**
     * Serializable so the bundle can be passed as an intent extra. onSuccessAction is the string
     * sent on the event bus after a completed payment.
     */
    data class StripeBundle(
        val paymentIntentKey: String,
        val publishableKey: String,
        val onSuccessAction: String,
        val merchantDisplayName: String
    ) : Serializable
}
