/*
 * Shows a radio-button contact form and, on submit, turns the chosen reason into a mail recipient
 * and subject, then opens the system chooser for a mailto intent. Two reasons, app issue and new
 * feature, load an in-app feedback form instead, through a UserFeedbackWrapper that onCreate
 * builds and onDestroy closes. When that wrapper is missing, onFail sends a fixed feedback email.
 * Every email goes through sendEmail, which adds app and handset details below a divider and pops
 * the back stack before starting the chooser.
 */
package uk.co.zalbezo.androidconsumersearch.ui.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.dialog.RadioButtonFormFragment
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.navigation.withOnlyTitle
import uk.co.zalbezo.androidconsumersearch.userfeedback.UserFeedbackWrapper
import uk.co.zalbezo.androidconsumersearch.userfeedback.UserFormIds
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

/**
 * The default comes from Koin, so the fragment can be created with no arguments; its tracking
 * value is read only when an email body is built.
 */
class EmailUsFragment(
        val abTestManager: ABTestManager = KoinJavaComponent.get(ABTestManager::class.java)
) : RadioButtonFormFragment() {

    /**
     * These ids reach the base form through getRadioIds, and each has its own branch in submit, so
     * an id added here without a branch falls into the logging else case.
     */
    private val emailRadioIds: IntArray = intArrayOf(R.id.email_us_change_account_details,
                                                R.id.email_us_radio_app_issue,
                                                R.id.email_us_radio_new_feature,
                                                R.id.email_us_radio_sell_vehicle,
                                                R.id.email_us_radio_scams,
                                                R.id.email_us_radio_vehicle_check,
                                                R.id.email_us_radio_query_about_my_online_order,
                                                R.id.email_us_radio_cancelling_my_reservation)
    /**
     * Stays null unless onCreate finds a fragment manager, a context and an application;
     * launchUserFeedback then falls back to onFail.
     */
    var userFeedbackWrapper: UserFeedbackWrapper? = null

    override fun getLayoutId(): Int
        {
            return R.layout.fragment_email_us
        }

    override fun getNavigationConfiguration(): NavigationConfiguration
        {
            return withOnlyTitle("Contact us")
        }

    override fun getRadioIds(): IntArray
        = emailRadioIds

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        fragmentManager()?.let { fragmentManager ->
            context?.let { context ->
                application?.let { consumerApplication ->
                    userFeedbackWrapper = consumerApplication.userFeedbackProvider.getUserFeedbackWrapper(fragmentManager, context)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null-safe call makes this do nothing when onCreate never built the wrapper.
        userFeedbackWrapper?.closeReceivers()
    }

    override fun submit() {

        // Both stay null unless a branch sets them, and a null address is what makes the code
        // below skip sendEmail.
        var emailAddress: String? = null
        var emailSubject: String? = null

        // If getReasons returns null, submit does nothing at all, not even tracking.
        getReasons(view)?.let { reasons ->
            when(reasons.checkedRadioButtonId)
            {
                R.id.email_us_change_account_details -> {
                    emailSubject = "I'd like to change my account details"
                    emailAddress = "enquiries@carmarket.example"
                }
                R.id.email_us_radio_sell_vehicle -> {
                    emailSubject = "Enquiry about selling my vehicle"
                    emailAddress = "enquiries@carmarket.example"
                }
                R.id.email_us_radio_scams -> {
                    emailSubject = "Enquiry about staying safe on CarMarket"
                    emailAddress = "scam@carmarket.example"
                }
                R.id.email_us_radio_vehicle_check -> {
                    emailSubject = "Enquiry about a mobile vehicle check"
                    emailAddress = "vehicle.check@carmarket.example"
                }
                R.id.email_us_radio_query_about_my_online_order -> {
                    emailSubject = "I have a query about my online order"
                    emailAddress = "order.experts@carmarket.example"
                }
                R.id.email_us_radio_cancelling_my_reservation -> {
                    emailSubject = "I need help cancelling my reservation"
                    emailAddress = "order.experts@carmarket.example"
                }
                // These two branches set only a subject, so no email is sent here; any email comes
                // from onFail, which sets its own subject.
                R.id.email_us_radio_app_issue,
                R.id.email_us_radio_new_feature -> {
                    emailSubject = "Android feedback"
                    launchUserFeedback()
                }
                else -> {
                    // An unknown id leaves both values null, so no email is sent and the tracker
                    // receives a null subject.
                    LogFactory.e("Received unexpected radio button id in EmailUsFragment")
                }
            }

            // If user feedback has been loaded through special handling, emailAddress is not set so we can skip sending an email
            emailAddress?.let { address ->
                sendEmail(address, emailSubject)
            }

            // Runs for every checked id, including the feedback-form and unknown cases.
            LinkTracker.trackEmailOurDevelopmentTeamButton(eventBus, emailSubject)
        }
    }

    private fun launchUserFeedback() {
        // With no fragment manager, neither the form nor the fallback email runs.
        fragmentManager()?.let { fragmentManager ->
            val wrapper = userFeedbackWrapper
            if (wrapper != null) {
                // The second argument routes to onFail and the third empties the back stack; the
                // wrapper decides when each one is called.
                wrapper.loadFeedbackForm(UserFormIds.USER_FEEDBACK_FORM_ID.formId,
                                         ::onFail,
                                         { clearBackStack(fragmentManager) })
            } else {
                onFail()
            }
        }
    }

    private fun clearBackStack(fragmentManager: FragmentManager) {
        FragmentHelper.removeAllFragmentsFromTheBackStack(fragmentManager)
    }

    private fun onFail() {
        val emailAddress = "android@carmarket.example"
        val emailSubject = "Android feedback"
        sendEmail(emailAddress, emailSubject)
    }

    private fun sendEmail(emailAddress: String, emailSubject: String?) {
        val emailIntent = Intent(Intent.ACTION_SENDTO)
        // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps, and the
        // recipient travels in EXTRA_EMAIL.
        emailIntent.data = Uri.parse("mailto:")
        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject)
        // Blank lines and a divider come first so the user writes above the diagnostics; a null
        // application puts the text null where the version goes.
        emailIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\n___________________\nPlease write above this line. The below information about your phone is for us to further diagnose the issue in case you are writing to us about a particular problem with the app.\nCarMarket Android app Version:" + application?.version + "\n" + AndroidUtils.getHandsetInformation(application?.systemConfig, abTestManager.abTrackingValue) + "\n")

        // Popping happens before the chooser starts, so the form is not left on the back stack
        // behind the mail app.
        fragmentManager()?.popBackStack()
        startActivity(Intent.createChooser(emailIntent, "Send email..."))
    }
}
