/*
 * Shows the details returned by a social sign in so the user can confirm them, then asks for the
 * account to be updated. onCreate restores the user details, sign-in type and consent from saved
 * state or arguments and records a page-tracking event for the provider. onViewCreated fills the
 * form and wires up the consent controls and the confirm button. Confirming fires
 * REQUEST_UPDATE_ACCOUNT and disables the button. The ACCOUNT_UPDATED reply then either shows a
 * network error or completes sign in, and re-enables the button in both cases.
 */
package uk.co.zalbezo.androidconsumersearch.ui.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.koin.android.ext.android.get
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.FragmentConfirmDetailsBinding
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.user.UserCredentials
import uk.co.zalbezo.androidconsumersearch.domain.user.UserDetails
import uk.co.zalbezo.androidconsumersearch.domain.user.json.SocialRegistrationData
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.SignInTrackingRepository
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Consent
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker
import uk.co.zalbezo.androidconsumersearch.ui.signin.SignInType
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils

/**
 * Fragment to confirm details after a social sign in.
 */
class ConfirmDetailsFragment : AuthenticationFragment() {

    /**
     * Assigned only in onCreateView, so that must run before onViewCreated, the click handler or
     * onEvent read it.
     */
    private lateinit var binding: FragmentConfirmDetailsBinding
    /**
     * Restored in onCreate, replaced on each CONSENT_TEXT_RETRIEVED event, and written back in
     * onSaveInstanceState.
     */
    private var consent: Consent? = null

    private val confirmButtonClickListener = View.OnClickListener {
        onConfirmButtonClicked(it)
    }

    /**
     * Only these two events reach onEvent; each one has its own branch there.
     */
    override fun getEventsToListenFor(): MutableList<SystemEvent> {
        return mutableListOf(SystemEvent.ACCOUNT_UPDATED, SystemEvent.CONSENT_TEXT_RETRIEVED)
    }

    /**
     * Only a Facebook sign in records a link-tracking event here; any other type, Google included,
     * just logs, and the update request is still sent.
     */
    private fun onConfirmButtonClicked(view: View) {

        signInType.let {
            if (it == SignInType.FACEBOOK) {
                LinkTracker.trackFacebookAccountConnected(eventBus)
            } else {
                LogFactory.e("Confirm details should only be reached from a valid social sign in provider.")
            }
        }

        // The names come from userDetails, not from the edit texts, and each is null when
        // userDetails is null; marketing consent falls back to false when the control returns
        // null.
        val socialRegistrationData = SocialRegistrationData(
            userDetails?.let {
                it.forename
            }, userDetails?.let {
                it.surname
            },
            binding.confirmDetailsConsentControls.isMarketingConsentChecked() ?: false
        )

        // Credentials are built from the application preferences, and application may itself be
        // null here.
        val eventParams = hashMapOf<EventKey, Any>(
            EventKey.SOCIAL_REG_DATA to socialRegistrationData,
            EventKey.USER_CREDENTIALS to UserCredentials(application?.applicationPreferences)
        )

        // The reply arrives as ACCOUNT_UPDATED and is handled by onAccountUpdated.
        fireEvent(SystemEvent.REQUEST_UPDATE_ACCOUNT, eventParams)

        // Disable the button so the user can't spam click and fire multiple events!
        binding.confirmDetailsButton.isEnabled = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.let {
            // Saved state takes precedence over arguments, so after recreation the values from
            // onSaveInstanceState win.
            userDetails = it.getSerializable(StorageKey.USER_ACCOUNT.name) as UserDetails?
            signInType = it.getSerializable(StorageKey.SIGN_IN_TYPE.name) as SignInType?
            consent = it.getSerializable(StorageKey.CONSENT.name) as Consent?
        }

        // Facebook is tracked through the event bus and Google through a repository fetched from
        // Koin; a null or any other type only logs.
        signInType.let {
            when (it) {
                SignInType.FACEBOOK -> PageTracker.trackFacebookAccountConnected(eventBus)
                SignInType.GOOGLE -> get<SignInTrackingRepository>().trackGoogleAccountConnected()
                else -> LogFactory.e("Confirm details should only be reached from a valid social sign in provider.")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setVisibility(R.id.activitySignInLoadingSpinner, View.GONE) // hide spinner

        userDetails?.let {
            binding.firstNameEditText.setText(it.forename)
            binding.lastNameEditText.setText(it.surname)
            binding.emailEditText.setText(it.emailAddress)
        }

        binding.confirmDetailsButton.setOnClickListener(confirmButtonClickListener)

        // Consent may still be null at this point; a later CONSENT_TEXT_RETRIEVED event supplies
        // it.
        binding.confirmDetailsConsentControls.initialise(eventBus, consent, isRegister = false, isConfirmDetails = true, null)

        // The first character is title-cased, so a trackingName such as "google" is shown as
        // "Google".
        signInType?.let {
            binding.weHaveCreatedYourAccount.text = getString(
                R.string.we_have_created_your_account,
                it.trackingName.replaceFirstChar { char -> char.titlecase() }
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putSerializable(StorageKey.USER_ACCOUNT, userDetails)
        outState.putSerializable(StorageKey.SIGN_IN_TYPE, signInType)
        outState.putSerializable(StorageKey.CONSENT, consent)
    }

    /**
     * Only a non-empty NETWORK_ERROR string counts as a failure; a missing key or "" leads to
     * signInComplete.
     */
    private fun onAccountUpdated(eventParams: Map<EventKey, Any>?) {
        // Were there any network errors?
        var isSignInAttemptSuccessful = true
        (eventParams?.get(EventKey.NETWORK_ERROR) as String?)?.let { errorMessage ->
            if (errorMessage.isNotEmpty()) {
                isSignInAttemptSuccessful = false
                AndroidUtils.displayPopUpMessage(activity, errorMessage, false)
            }
        }

        if (isSignInAttemptSuccessful) {
            signInComplete(
                resources.getString(R.string.signed_in),
                isRegistering
            )
        }
        // Re-enable the button so the user can click it again!
        binding.confirmDetailsButton.isEnabled = true
    }

    override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {
        when (event) {
            SystemEvent.ACCOUNT_UPDATED -> onAccountUpdated(eventParams)
            SystemEvent.CONSENT_TEXT_RETRIEVED -> {
                // The returned value replaces the stored consent, so a later save keeps the
                // retrieved text.
                consent = binding.confirmDetailsConsentControls.consentTextRetrieved(eventParams)
            }
            else -> LogFactory.e("ConfirmDetailsFragment received unexpected fragment")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        binding = FragmentConfirmDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }
}
