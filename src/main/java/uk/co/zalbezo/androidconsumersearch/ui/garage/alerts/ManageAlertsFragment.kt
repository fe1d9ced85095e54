/*
 * Drives the manage-alerts screen: it shows notification and consent switches for a signed-in or
 * signed-out user and fetches preferences, profile and consent text by firing event-bus requests
 * whose replies come back through onEvent. When NOTIFICATIONS_PREFERENCES_RETRIEVED arrives, its
 * preferences become the baseline, and initialisePreferences makes a working copy and looks up the
 * saved-search and pola entries in it for the toggles to edit. On pause, doPause compares copy and
 * baseline to decide whether to fire a save request. The my-car and recommendations switches write
 * straight to AppPreferences, and all working state is carried across recreation through the
 * bundle under StorageKey names.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.alerts

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.FragmentManageAlertsBinding
import uk.co.zalbezo.androidconsumersearch.domain.Constants
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.user.json.UserPreference
import uk.co.zalbezo.androidconsumersearch.domain.user.json.UserPreferences
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.notifications.NotificationCategory
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.Consent
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.UserConsent
import uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json.UserAccount
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker
import uk.co.zalbezo.androidconsumersearch.ui.BaseNavigationFragment
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory
import uk.co.zalbezo.androidconsumersearch.ui.garage.alerts.AlertPreferenceToggleListener.AlertPreference
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.ui.notification.NotificationPermissionsHelper
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils
import java.io.Serializable
import java.util.Locale

class ManageAlertsFragment : BaseNavigationFragment() {

    /**
     * When true, the close click finishes the host activity with ALERTS_DIALOG_RESULT_CODE instead
     * of opening the saved-searches page; it is set from outside this class.
     */
    var fromDialogDuringSave = false
    /**
     * Baseline preferences as last delivered by NOTIFICATIONS_PREFERENCES_RETRIEVED or restored
     * state; null until then, and cleared by clearPreferences on sign-out and in onDestroy.
     */
    private var userPreferences: UserPreferences? = null
    /**
     * Working copy edited by the toggles and sent on pause; clearPreferences leaves it alone, and
     * initialisePreferences rebuilds it only when it or savedSearchPreference is null.
     */
    private var userPreferencesChanges: UserPreferences? = null
    /**
     * Entry with key SAVED_SEARCH_FEATURE_KEY looked up in the working copy; the saved-search
     * email and push toggles write to it.
     */
    private var savedSearchPreference: UserPreference?= null
    /**
     * Entry with key POLA_FEATURE_KEY looked up in the working copy; the your-advert push toggle
     * writes to it.
     */
    private var polaPreference: UserPreference?= null
    /**
     * Which saved-search toggle (email or push) the user tried to switch on before their email was
     * verified; onUserProfileRetrieved applies it once the device records a verified address.
     */
    private var pendingAlertPreference: AlertPreference? = null
    /**
     * Optional action run on pause with whether its feature has email or push on; a value restored
     * from the bundle takes precedence over one set by setAction.
     */
    private var action: ManageAlertsAction? = null
    /**
     * Consent texts; requested on sign-in while null, and their switched-on flags are filled from
     * the user account by initialiseConsents.
     */
    private var consent: Consent? = null
    private var userAccount: UserAccount? = null
    private lateinit var binding: FragmentManageAlertsBinding
    /**
     * Created in onCreate, so the event handlers and switch setup that use it rely on onCreate
     * having run first.
     */
    private lateinit var notificationPermissionHelper: NotificationPermissionsHelper

    /**
     * Meant to be called before onCreate; after recreation the restored action replaces whatever
     * was passed here.
     */
    fun setAction(action: ManageAlertsAction?) {
        this.action = action
    }

    /**
     * Restores every working field from the bundle; on a fresh start the bundle is null,
     * getSerializableData yields null and each field keeps its initial value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userPreferences = savedInstanceState.getSerializableData(StorageKey.USER_PREFERENCES)
        userPreferencesChanges = savedInstanceState.getSerializableData(StorageKey.USER_PREFERENCES_CHANGES)
        savedSearchPreference = savedInstanceState.getSerializableData(StorageKey.CLONED_SAVED_SEARCH_PREFERENCE)
        polaPreference = savedInstanceState.getSerializableData(StorageKey.CLONED_POLA_PREFERENCE)
        // Falls back to the value given to setAction when nothing was saved under this key.
        action = savedInstanceState.getSerializableData(StorageKey.MANAGE_ALERTS_ACTION) ?: action
        consent = savedInstanceState.getSerializableData(StorageKey.CONSENT)
        userAccount = savedInstanceState.getSerializableData(StorageKey.USER_ACCOUNT)

        // requireNotNull throws IllegalArgumentException if the application is not available at
        // this point.
        notificationPermissionHelper = NotificationPermissionsHelper(activity, requireNotNull(application))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding =
            FragmentManageAlertsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Drops the baseline and the two feature entries; the working copy, consent and account are
     * left as they are.
     */
    override fun onDestroy() {
        super.onDestroy()
        clearPreferences()
    }

    override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {
        when (event) {
            SystemEvent.SIGN_IN_COMPLETED -> showSignedInState()
            SystemEvent.SIGN_OUT_COMPLETE -> resetAndShowSignedOut()
            SystemEvent.NOTIFICATIONS_PREFERENCES_RETRIEVED -> onNotificationsPreferencesRetrieved(eventParams)
            // This fragment fires EMAIL_NOT_VERIFIED itself in showEmailVerificationDialog with
            // the pending preference attached, so handling it here routes that value back into
            // pendingAlertPreference via initialisePreferences.
            SystemEvent.EMAIL_NOT_VERIFIED -> initialisePreferences(eventParams)
            SystemEvent.USER_PROFILE_RETRIEVED -> onUserProfileRetrieved(eventParams)
            // Fired by the positive button of the channel dialog shown from
            // enableMyCarNotifications, taking the user to that channel's system settings.
            SystemEvent.MY_CAR_TOGGLE_ENABLED -> notificationPermissionHelper.navigateToNotificationChannelSettings(
                NotificationCategory.MY_CAR)
            SystemEvent.RECOMMENDATIONS_TOGGLE_ENABLED -> notificationPermissionHelper.navigateToNotificationChannelSettings(
                NotificationCategory.RECOMMENDATIONS)
            // Negative and other dialog outcomes rebuild the switches; because isAlertEnabled also
            // needs the channel and global settings on, a declined dialog shows the switch off
            // even though the local flag was already set to true.
            SystemEvent.TOGGLE_DISABLED -> refreshAlertSwitches()
            SystemEvent.ENABLE_NOTIFICATIONS -> notificationPermissionHelper.navigateToNotificationsSettings()
            // Any positive click fetches the profile again; onUserProfileRetrieved then re-checks
            // verification and applies a pending saved-search toggle.
            SystemEvent.POSITIVE_BUTTON_CLICKED -> fireEvent(SystemEvent.REQUEST_USER_PROFILE)
            SystemEvent.CONSENT_TEXT_RETRIEVED -> {
                // The vehicle-advice switch is configured only once userAccount has also arrived.
                consent = EventBus.getParameter(EventKey.CONSENT, eventParams)
                configureVehicleAdviceSwitch()
            }
            else -> LogFactory.e("ManageAlertsFragment received unexpected event")
        }
    }

    override fun getEventsToListenFor(): MutableList<SystemEvent> {
        // The eleven events here are exactly the named branches of onEvent.
        return mutableListOf(
            SystemEvent.SIGN_OUT_COMPLETE,
            SystemEvent.NOTIFICATIONS_PREFERENCES_RETRIEVED,
            SystemEvent.EMAIL_NOT_VERIFIED,
            SystemEvent.USER_PROFILE_RETRIEVED,
            SystemEvent.POSITIVE_BUTTON_CLICKED,
            SystemEvent.SIGN_IN_COMPLETED,
            SystemEvent.CONSENT_TEXT_RETRIEVED,
            SystemEvent.MY_CAR_TOGGLE_ENABLED,
            SystemEvent.TOGGLE_DISABLED,
            SystemEvent.RECOMMENDATIONS_TOGGLE_ENABLED,
            SystemEvent.ENABLE_NOTIFICATIONS,
        )
    }

    /**
     * Each key mirrors a read in onCreate; null values are written as they are and come back as
     * null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(StorageKey.USER_PREFERENCES, userPreferences)
        outState.putSerializable(StorageKey.USER_PREFERENCES_CHANGES, userPreferencesChanges)
        outState.putSerializable(StorageKey.CLONED_SAVED_SEARCH_PREFERENCE, savedSearchPreference)
        outState.putSerializable(StorageKey.CLONED_POLA_PREFERENCE, polaPreference)
        outState.putSerializable(StorageKey.MANAGE_ALERTS_ACTION, action)
        outState.putSerializable(StorageKey.CONSENT, consent)
        outState.putSerializable(StorageKey.USER_ACCOUNT, userAccount)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The manage-individual-alerts button routes through onCloseClicked, which either closes
        // the host activity or opens saved searches.
        binding.manageIndividualAlerts.setOnClickListener(manageIndividualAlertsListener)
        binding.contactUs.setOnClickListener(this::onContactUsClicked)
    }

    /**
     * Local switches are rebuilt first because system notification settings may have changed while
     * the screen was away, then the signed-in or signed-out layout is chosen.
     */
    override fun postNavResume() {
        refreshAlertSwitches()
        if (userIsLoggedIn()) {
            showSignedInState()
        } else {
            showSignedOutState()
        }
    }

    /**
     * The three steps all read the working copy and do nothing while it is null; saving and device
     * registration are skipped entirely for a signed-out user.
     */
    override fun doPause() {
        if (userIsLoggedIn()) {
            executeManageAlertsAction()
            saveNotificationPreferencesIfChanged()
            registerNotificationDeviceIfNeeded()
        }
    }

    override fun getNavigationConfiguration(): NavigationConfiguration {
        return NavigationConfiguration(false)
    }

    override fun getNavigationRoute(): NavigationRoute {
        return NavigationRoute.ACCOUNT
    }

    /**
     * Created during construction, so it is ready before onViewCreated binds it.
     */
    private val manageIndividualAlertsListener = View.OnClickListener { view ->
        onCloseClicked(view)
    }

    private fun onCloseClicked(view: View) {
        if (fromDialogDuringSave) {
            activity?.setResult(Constants.ALERTS_DIALOG_RESULT_CODE)
            activity?.finish()
        } else {
            openSavedSearchesPage()
        }
    }

    /**
     * Runs the action only when a working copy exists and an action is set. The flag is true when
     * the action's feature entry has email or push on: email false and push true gives true, while
     * a missing entry gives false.
     */
    private fun executeManageAlertsAction() {
        userPreferencesChanges?.run {
            if (hasManageAlertsAction()) {
                val currentPreferences = findUserPreferenceById(action?.featureKey)

                action?.execute(eventBus, currentPreferences?.email == true || currentPreferences?.push == true)
            }
        }
    }

    private fun hasManageAlertsAction() = action != null

    private fun clearPreferences() {
        savedSearchPreference = null
        polaPreference = null
        userPreferences = null
    }

    private fun onContactUsClicked(view: View) {
        sendEnquiryEmail()
    }

    /**
     * Missing consent text and profile are requested, and each reply path ends in
     * configureVehicleAdviceSwitch, which acts only when both are present, so whichever arrives
     * second configures the switch.
     */
    private fun showSignedInState() {
        if (consent == null) {
            fireEvent(SystemEvent.REQUEST_CONSENT_TEXT)
        } else {
            configureVehicleAdviceSwitch()
        }

        if (userAccount == null) {
            fireEvent(SystemEvent.REQUEST_USER_PROFILE)
        } else {
            configureVehicleAdviceSwitch()
        }

        // With preferences loaded, the alerts container replaces the spinner and toggles are set
        // up; without them, a request is fired and NOTIFICATIONS_PREFERENCES_RETRIEVED re-enters
        // this method.
        if (userPreferences != null) {
            binding.manageAlertsSignedOutView.root.visibility = View.GONE
            binding.alertsContainer.visibility = View.VISIBLE
            binding.manageAlertsSpinner.visibility = View.GONE
            initialisePreferences()
        } else {
            // The request is sent only for a logged-in user, but the spinner is shown either way.
            if (userIsLoggedIn()) {
                fireEvent(SystemEvent.REQUEST_NOTIFICATIONS_PREFERENCES)
            }
            binding.manageAlertsSignedOutView.root.visibility = View.GONE
            binding.alertsContainer.visibility = View.GONE
            binding.manageAlertsSpinner.visibility = View.VISIBLE
        }

        setupPrivacyPolicyLinks()
    }

    /**
     * Configures the my-car and recommendations switches in both the signed-in and signed-out
     * layouts to the same state, so either layout reflects the current settings.
     */
    private fun configureAlertSwitches() {
        // Nothing is configured when the application or its preferences are unavailable.
        application?.applicationPreferences?.run {
            val isMyCarAlertEnabled = isAlertEnabled(
                notificationPermissionHelper.isNotificationChannelEnabled(NotificationCategory.MY_CAR.id),
                isLocalNotificationEnabled(NotificationCategory.MY_CAR))

            val isRecommendationsEnabled = isAlertEnabled(
                notificationPermissionHelper.isNotificationChannelEnabled(NotificationCategory.RECOMMENDATIONS.id),
                isLocalNotificationEnabled(NotificationCategory.RECOMMENDATIONS))

            listOf(
                binding.manageAlertsMyCarAlerts,
                binding.manageAlertsSignedOutView.alertsSignedOutManageAlertsMyCarAlerts)
                .forEach {
                    // Removes the callbacks from an earlier configuration before new ones are
                    // attached, since this runs on every resume and dialog outcome.
                    it.clearOnCheckChangedListener()
                    it.configureAlertSwitch(
                        initialState = isMyCarAlertEnabled,
                        switchOn = {
                            enableMyCarNotifications(this@run)
                        },
                        switchOff = {
                            disableMyCarNotifications(this@run)
                        }
                    )
                }

            listOf(
                binding.manageAlertsOnboarding,
                binding.manageAlertsSignedOutView.alertsSignedOutManageAlertsOnboarding)
                .forEach {
                    it.clearOnCheckChangedListener()
                    it.configureAlertSwitch(
                        initialState = isRecommendationsEnabled,
                        switchOn = {
                            enableRecommendationsNotifications(this@run)
                        },
                        switchOff = {
                            disableRecommendationsNotifications(this@run)
                        }
                    )
                }
        }
    }

    /**
     * Only the app's own flag is cleared; the system notification channel is left as it is.
     */
    private fun disableMyCarNotifications(appPreferences: AppPreferences) {
        appPreferences.setLocalNotificationEnabled(NotificationCategory.MY_CAR, false)
        LinkTracker.trackAlertsPreferenceClick(eventBus, "my-car", false)
    }

    private fun disableRecommendationsNotifications(appPreferences: AppPreferences) {
        appPreferences.setLocalNotificationEnabled(NotificationCategory.RECOMMENDATIONS, false)
        LinkTracker.trackAlertsPreferenceClick(eventBus, "recommendations", false)
    }

    /**
     * Shows a dialog only when global or channel notifications are off, then sets the local flag
     * to true whatever the user answers; a later TOGGLE_DISABLED refresh displays the real
     * combined state.
     */
    private fun enableMyCarNotifications(appPreferences: AppPreferences) {
        showNotificationChannelDialog(
            NotificationCategory.MY_CAR.id,
            R.string.my_car_notification_dialog_title,
            resources.getString(R.string.my_car_notification_message_text),
            SystemEvent.MY_CAR_TOGGLE_ENABLED
        )

        appPreferences.setLocalNotificationEnabled(NotificationCategory.MY_CAR, true)
        LinkTracker.trackAlertsPreferenceClick(eventBus, "my-car", true)
    }

    /**
     * Same sequence as the my-car case, using the recommendations channel and its own
     * toggle-enabled event.
     */
    private fun enableRecommendationsNotifications(appPreferences: AppPreferences) {
        showNotificationChannelDialog(
            NotificationCategory.RECOMMENDATIONS.id,
            R.string.recommendations_notification_dialog_title,
            resources.getString(R.string.recommendations_notification_message_text),
            SystemEvent.RECOMMENDATIONS_TOGGLE_ENABLED
        )

        appPreferences.setLocalNotificationEnabled(NotificationCategory.RECOMMENDATIONS, true)
        LinkTracker.trackAlertsPreferenceClick(eventBus, "recommendations", true)
    }

    private fun disableNewsletterConsent() {
        updateUserConsent(UserConsentOption.NEWSLETTER, false)
    }

    private fun enableNewsletterConsent() {
        updateUserConsent(UserConsentOption.NEWSLETTER, true)
    }

    /**
     * All three must hold: channel on, global on and local off gives false, and channel on, global
     * off and local on also gives false.
     */
    private fun isAlertEnabled(notificationsEnabled: Boolean, localNotificationsEnabled: Boolean)
        = notificationsEnabled && notificationPermissionHelper.globalNotificationsEnabled()
            && localNotificationsEnabled

    /**
     * Builds one spannable with two clickable ranges and assigns it to the privacy text in both
     * layouts.
     */
    private fun setupPrivacyPolicyLinks() {
        val privacyPolicyText = resources.getString(R.string.read_privacy_and_policy)
        val spannableString = SpannableString(privacyPolicyText)

        val clickTermsOfUse: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                // Does nothing when no event bus is attached; otherwise asks for the terms page to
                // be opened through OPEN_WEB_PAGE.
                eventBus?.run {
                    activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, EventBus.createEventParam(EventKey.URL, "https://www.site.example/terms-of-use?origin=android"))
                }
            }
            override fun updateDrawState(ds: TextPaint) {
                // The base span applies link styling; the colour is then replaced with ui_action
                // while the fragment still has a context.
                super.updateDrawState(ds)
                context?.run {
                    ds.color = ContextCompat.getColor(this, R.color.ui_action)
                }
            }
        }
        val clickPrivacyPolicy: ClickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                // Does nothing when no event bus is attached; otherwise asks for the privacy
                // policy page to be opened through OPEN_WEB_PAGE.
                eventBus?.run {
                    activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, EventBus.createEventParam(EventKey.URL, "https://www.site.example/mobile/privacypolicy.html?origin=android"))
                }
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                context?.run {
                    ds.color = ContextCompat.getColor(this, R.color.ui_action)
                }
            }
        }

        // The ranges are fixed character offsets, end exclusive, into the read_privacy_and_policy
        // string; if that text changes, they must be moved with it, and setSpan throws
        // IndexOutOfBoundsException when an end passes the text length.
        spannableString.setSpan(clickTermsOfUse, 9, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(clickPrivacyPolicy, 26, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.privacyPolicy.run {
            // LinkMovementMethod is what lets taps reach the ClickableSpans.
            this.movementMethod = LinkMovementMethod.getInstance()
            this.text = spannableString
        }
        binding.manageAlertsSignedOutView.privacyPolicySignedOutView.run {
            this.movementMethod = LinkMovementMethod.getInstance()
            this.text = spannableString
        }
    }

    /**
     * Returns null without a working copy, and true when any feature has push on while the device
     * is not recorded as registered, including when the application preferences are unavailable;
     * the caller treats null as false.
     */
    private fun isDeviceRegistrationRequired(): Boolean? {
        return userPreferencesChanges?.run {
            isPushEnabledForAnyFeature() && application?.applicationPreferences?.isDeviceRegisteredOnNotificationService != true
        }
    }

    /**
     * Sends the pending preference out on EMAIL_NOT_VERIFIED, which this fragment's own onEvent
     * stores back, then shows an informational prompt and records a page view.
     */
    private fun showEmailVerificationDialog() {
        eventBus?.activateSystemEvent(SystemEvent.EMAIL_NOT_VERIFIED, EventBus.createEventParam(EventKey.PENDING_ALERT_PREFERENCE, pendingAlertPreference))
        ATDialogFactory.showPromptDialog(
            R.string.verify_account,
            "We're just doing a quick check to see if your Example Motors account has been verified.",
            "OK",
            null,
            fragmentManager()
        )
        PageTracker.trackVerifyEmailDialog(eventBus, userPreferences?.userPreferences)
    }

    private fun resetAndShowSignedOut() {
        clearPreferences()
        showSignedOutState()
    }

    /**
     * Shows the signed-out view, whose own copies of the my-car and recommendations switches are
     * kept in step by configureAlertSwitches.
     */
    private fun showSignedOutState() {
        binding.manageAlertsSignedOutView.root.visibility = View.VISIBLE
        binding.alertsContainer.visibility = View.GONE
        setupPrivacyPolicyLinks()
    }

    /**
     * Needs both consent text and account; the initial state comes from marketingConsent's flag,
     * which initialiseConsents sets from the account's newsletter value, and toggling updates
     * newsletter consent.
     */
    private fun configureVehicleAdviceSwitch() {
        if (consent != null && userAccount != null) {
            binding.manageAlertsVehicleAdvice.configureAlertSwitch(
                initialState = consent?.marketingConsent?.isSwitchedOn == true,
                label = consent?.marketingConsent?.shortTitle,
                switchOn = {
                    enableNewsletterConsent()
                },
                switchOff = {
                    disableNewsletterConsent()
                }
            )
        }
    }

    private fun registerNotificationDeviceIfNeeded() {
        // Comparing with true treats a null result, meaning no working copy, as not required.
        if (isDeviceRegistrationRequired() == true) {
            fireEvent(SystemEvent.REQUEST_ADD_NOTIFICATION_DEVICE)
        }
    }

    /**
     * Fires a save only when both baseline and working copy exist and either they differ or no
     * feature has alerts on in the copy, so an all-off set is sent on every pause even when
     * unchanged; the local saved-search flag is then updated.
     */
    private fun saveNotificationPreferencesIfChanged() {
        userPreferences?.let { preferences ->
            userPreferencesChanges?.let { preferencesChanges ->
                if (preferences != preferencesChanges || !preferencesChanges.isAlertsEnabledForAnyFeature()) {
                    fireEvent(
                        SystemEvent.REQUEST_SAVE_NOTIFICATIONS_PREFERENCES,
                        EventBus.createEventParam(EventKey.USER_PREFERENCES, preferencesChanges))

                    updateSavedSearchNotification()
                }
            }
        }
    }

    /**
     * Switching off needs no verification and takes effect in the working copy immediately.
     */
    private fun saveSearchEmailNotChecked() {
        savedSearchPreference?.email = false
        LinkTracker.trackSavedSearchEmailToggleClick(eventBus ,false)
    }

    private fun saveSearchPushNotChecked() {
        savedSearchPreference?.push = false
        LinkTracker.trackSavedSearchPushToggleClick(eventBus, false)
    }

    /**
     * Switching on requires the device to record a verified email; otherwise the entry is left
     * unchanged, the intent is stored as pending and the verification flow starts.
     */
    private fun saveSearchEmailIsChecked() {
        if (application?.applicationPreferences?.isEmailAddressVerified == true) {
            savedSearchPreference?.email = true
            LinkTracker.trackSavedSearchEmailToggleClick(eventBus, true)
        } else {
            pendingAlertPreference = AlertPreference.EMAIL
            showEmailVerificationDialog()
        }
    }

    private fun saveSearchPushIsChecked() {
        if (application?.applicationPreferences?.isEmailAddressVerified == true) {
            savedSearchPreference?.push = true
            LinkTracker.trackSavedSearchPushToggleClick(eventBus, true)
        } else {
            pendingAlertPreference = AlertPreference.PUSH
            showEmailVerificationDialog()
        }
    }

    /**
     * Writes both the working copy and the local pola flag at once, with no verification check.
     */
    private fun polaPushIsChecked() {
        polaPreference?.push = true
        application?.applicationPreferences?.setPolaNotification(true)
        LinkTracker.trackPolaPushToggleClick(eventBus, true)
    }

    private fun polaPushNotChecked() {
        polaPreference?.push = false
        application?.applicationPreferences?.setPolaNotification(false)
        LinkTracker.trackPolaPushToggleClick(eventBus, false)
    }

    private fun sendEnquiryEmail() {
        // Builds a send intent with a fixed recipient and a subject from resources; the chooser
        // lets the user pick which app sends it.
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "plain/text"
        sendIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("enquiries@mail.example"))
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.contact_us_enquiry))
        startActivity(Intent.createChooser(sendIntent, "Send email..."))
    }


    /**
     * Does nothing until the baseline exists. The working copy is rebuilt only when it or the
     * saved-search entry is missing, so edits survive the repeated calls made from
     * showSignedInState on each resume; after sign-out, clearPreferences nulls
     * savedSearchPreference and forces a fresh copy.
     */
    private fun initialisePreferences(eventParams: Map<EventKey, Any>? = null) {
        this.userPreferences?.let { preferences ->
            if (userPreferencesChanges == null || savedSearchPreference == null) {
                userPreferencesChanges = preferences.copy()
                savedSearchPreference = userPreferencesChanges?.findUserPreferenceById(SAVED_SEARCH_FEATURE_KEY)
                polaPreference = userPreferencesChanges?.findUserPreferenceById(POLA_FEATURE_KEY)
            }

            initialiseToggles()

            // Only the EMAIL_NOT_VERIFIED path passes parameters, carrying the pending
            // saved-search toggle.
            eventParams?.let {
                pendingAlertPreference = EventBus.getParameter(EventKey.PENDING_ALERT_PREFERENCE, it)
            }
        }
    }

    private fun initialiseToggles() {
        // Without a server record for the entry, the email switch shows on if the device records a
        // verified email or the entry's email is on; with a record it follows the entry, and a
        // missing entry shows off. Only the displayed state is affected here, not the entry
        // itself.
        val isSavedSearchUserEmailEnabled = savedSearchPreference?.let { preference ->
            if (!preference.hasPreferencesRecord) {
                application?.applicationPreferences?.let { preferences ->
                    preferences.isEmailAddressVerified || preference.email
                } ?: preference.email
            } else preference.email
        } ?: false

        // The email switch is configured whether or not the push-based switches below are
        // available.
        binding.manageAlertsSavedSearchEmails.configureAlertSwitch(
            initialState = isSavedSearchUserEmailEnabled,
            switchOn = ::saveSearchEmailIsChecked,
            switchOff = ::saveSearchEmailNotChecked)

        // Push and your-advert switches are set up only when isGooglePlayAvailable is true;
        // otherwise they and their headings are hidden.
        application?.takeIf { it.isGooglePlayAvailable }?.run {
            binding.manageAlertsSavedSearchAlerts.configureAlertSwitch(
                initialState = savedSearchPreference?.push == true,
                switchOn = ::saveSearchPushIsChecked,
                switchOff = ::saveSearchPushNotChecked)

            binding.manageAlertsYourAdvert.configureAlertSwitch(
                initialState = polaPreference?.push == true,
                switchOn = ::polaPushIsChecked,
                switchOff = ::polaPushNotChecked
            )
        } ?:
        run {
            binding.manageAlertsYourAdvert.visibility = View.GONE
            binding.manageAlertsSavedSearchAlerts.visibility = View.GONE
            binding.yourAdverts.visibility = View.GONE
            binding.yourAdvertDesc.visibility = View.GONE
        }
    }

    /**
     * With no consumer available, both consent flags become false.
     */
    private fun initialiseConsents() {
        consent?.let { consent ->
            // Only the consumer of the first account is used
            val consumer = userAccount?.accounts?.first()?.consumer

            consent.marketingConsent?.isSwitchedOn = consumer?.newsletter == true
            consent.promotionsConsent?.isSwitchedOn = consumer?.promotions == true
        }
    }

    /**
     * The local flag is true when the saved-search entry in the working copy has email or push on,
     * and false when the entry is missing.
     */
    private fun updateSavedSearchNotification() {
        val emailEnabled = userPreferencesChanges?.findUserPreferenceById(SAVED_SEARCH_FEATURE_KEY)?.email
        val pushEnabled = userPreferencesChanges?.findUserPreferenceById(SAVED_SEARCH_FEATURE_KEY)?.push
        application?.applicationPreferences?.setSavedSearchNotification((emailEnabled == true || pushEnabled == true))
    }

    private fun updateUserConsent(userConsent: UserConsentOption, value: Boolean) {
        // The option name is lowercased with a fixed locale, so NEWSLETTER becomes newsletter on
        // every device, matching the tracking label below.
        eventBus?.activateSystemEvent(SystemEvent.UPDATE_USER_CONSENT, EventBus.createEventParam(EventKey.CONSENT, UserConsent(userConsent.name.lowercase(Locale.UK), value)))
        when (userConsent) {
            UserConsentOption.NEWSLETTER -> LinkTracker.trackAlertsPreferenceClick(eventBus, "newsletter", value)
            UserConsentOption.PROMOTIONS -> LinkTracker.trackAlertsPreferenceClick(eventBus, "promotions", value)
        }
    }

    /**
     * A null or empty error string counts as success: the preferences are stored and
     * showSignedInState re-runs to leave the spinner; any other text is shown as a pop-up and the
     * baseline is not changed.
     */
    private fun onNotificationsPreferencesRetrieved(eventParams: Map<EventKey, Any>?) {
        EventBus.getParameter<String>(EventKey.NETWORK_ERROR, eventParams).run {
            if (StringUtils.isEmpty(this)) {
                userPreferences = EventBus.getParameter(EventKey.USER_PREFERENCES, eventParams)

                showSignedInState()
            } else {
                AndroidUtils.displayPopUpMessage(activity, this, true)
            }
        }
    }

    /**
     * On error, the vehicle-advice switch is replaced by the permissions error. On success, the
     * account is stored, consents are filled and the switch configured, then any pending
     * saved-search toggle is applied or the user is prompted to verify.
     */
    private fun onUserProfileRetrieved(eventParams: Map<EventKey, Any>?) {
        EventBus.getParameter<String>(EventKey.NETWORK_ERROR, eventParams).run {
            if (StringUtils.isNotBlank(this)) {
                AndroidUtils.displayPopUpMessage(activity, this, true)
                binding.gdprPermissionsError.visibility = View.VISIBLE
                binding.manageAlertsVehicleAdvice.visibility = View.GONE
            } else {
                userAccount = EventBus.getParameter(EventKey.USER_ACCOUNT, eventParams)
                initialiseConsents()
                configureVehicleAdviceSwitch()

                userPreferencesChanges?.let { userPreferences ->
                    // If the user has a verified email address saved to their device, enable the saved search email
                    if (application?.applicationPreferences?.isEmailAddressVerified == true) {
                        pendingAlertPreference?.let {
                            when (it) {
                                AlertPreference.PUSH -> {
                                    // The switch and the entry in the working copy are both set
                                    // on, so the save check on pause sees the change.
                                    binding.manageAlertsSavedSearchAlerts.configureAlertSwitch(initialState = true)
                                    userPreferences.findUserPreferenceById(SAVED_SEARCH_FEATURE_KEY)?.push = true
                                    AndroidUtils.displayPopUpMessage(activity, "Push notifications enabled", true)

                                }
                                AlertPreference.EMAIL -> {
                                    binding.manageAlertsSavedSearchEmails.configureAlertSwitch(initialState = true)
                                    userPreferences.findUserPreferenceById(SAVED_SEARCH_FEATURE_KEY)?.email = true
                                    AndroidUtils.displayPopUpMessage(activity, "Email notifications enabled", true)
                                }
                                else -> LogFactory.e("ManageAlertsFragment received unexpected event")
                            }
                        }
                    } else { // If not, show the verify account dialog
                        val verifyEmailMessage = resources.getString(R.string.verification_email_dialog_message)
                        val positiveMessage = resources.getString(R.string.send_email)
                        val negativeMessage = resources.getString(R.string.cancel)

                        // The send and cancel buttons fire REQUEST_SEND_CONFIRMATION_EMAIL and
                        // NOT_RIGHT_NOW, neither of which is in this fragment's listened events.
                        ATDialogFactory.showPromptDialog(
                            R.string.account_not_verified,
                            verifyEmailMessage,
                            positiveMessage,
                            negativeMessage,
                            SystemEvent.REQUEST_SEND_CONFIRMATION_EMAIL,
                            SystemEvent.NOT_RIGHT_NOW,
                            null,
                            fragmentManager()
                        )
                        PageTracker.trackEmailNotVerifiedDialog(eventBus, userPreferences.userPreferences)
                    }
                }
            }
        }
    }

    /**
     * The channel comes from the stored navigation route and is passed on as is, even when null.
     */
    private fun openSavedSearchesPage() {
        val channel = application?.applicationPreferences?.navigationRoute?.channel
        fireEvent(SystemEvent.OPEN_SAVED_SEARCHES_PAGE, EventBus.createEventParam(EventKey.CHANNEL, channel))
    }

    private fun showNotificationChannelDialog(
        notificationChannelId : String,
        channelDialogTitle: Int,
        channelMessageText: String,
        enabledToggleEvent: SystemEvent
    ) {
        // The global setting is checked before the channel: if global is off, only the global
        // dialog appears, whose yes fires ENABLE_NOTIFICATIONS and whose other two events are
        // TOGGLE_DISABLED. If both are already on, no dialog is shown.
        if (!notificationPermissionHelper.globalNotificationsEnabled()) {
            val message = resources.getString(R.string.global_notification_message_text)

            ATDialogFactory.showPromptDialog(
                R.string.notification_dialog_title,
                message,
                "Yes",
                "No",
                SystemEvent.ENABLE_NOTIFICATIONS,
                SystemEvent.TOGGLE_DISABLED,
                SystemEvent.TOGGLE_DISABLED,
                fragmentManager()
            )
        } else if (!notificationPermissionHelper.isNotificationChannelEnabled(notificationChannelId)) {
            // Yes fires the caller's toggle-enabled event, which onEvent maps to that channel's
            // settings screen.
            ATDialogFactory.showPromptDialog(
                channelDialogTitle,
                channelMessageText,
                "Yes",
                "No",
                enabledToggleEvent,
                SystemEvent.TOGGLE_DISABLED,
                SystemEvent.TOGGLE_DISABLED,
                fragmentManager()
            )
        }
    }

    /**
     * Called from postNavResume and from TOGGLE_DISABLED so the switches reflect current system
     * and local settings.
     */
    private fun refreshAlertSwitches() {
        configureAlertSwitches()
    }

    companion object {
        /**
         * Feature ids passed to findUserPreferenceById to pick entries out of the working copy.
         */
        private const val SAVED_SEARCH_FEATURE_KEY = "saved_searches"
        private const val POLA_FEATURE_KEY = "pola"
    }
}

// Reads a value stored under the key's name, using the typed lookup on API 33 and above
private inline fun <reified T : Serializable> Bundle?.getSerializableData(key: StorageKey): T? =
    if (Build.VERSION.SDK_INT >= 33) {
        // Typed lookup on newer platforms; a null bundle yields null in both branches.
        this?.getSerializable(key.name, T::class.java)
    } else {
        // The cast uses the reified type, so a value of a different type under the key throws
        // ClassCastException rather than returning null.
        @Suppress("DEPRECATION")
        this?.getSerializable(key.name) as T?
    }
