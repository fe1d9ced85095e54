/*
 * Hosts the onboarding flow: it renders OnboardingNavHost with the Koin-provided root view model
 * and the activity's finish as its exit callback.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import org.koin.androidx.viewmodel.ext.android.viewModel
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity

/**
 * The activity that represents the root of the Onboarding experience
 */
class OnboardingActivity : BaseActivity() {
    /**
     * The root view model
     */
    private val viewModel by viewModel<OnboardingRootViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is first resolved here, and passing finish lets the nav host close the
        // activity itself.
        setContent {
            OnboardingNavHost(viewModel, ::finish)
        }
    }

    companion object {
        /**
         * Callers start onboarding with this intent, which carries no extras.
         */
        fun createIntent(context: Context): Intent = Intent(context, OnboardingActivity::class.java)
    }
}
