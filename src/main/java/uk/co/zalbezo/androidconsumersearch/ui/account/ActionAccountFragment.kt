package uk.co.zalbezo.androidconsumersearch.ui.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.core.content.res.ResourcesCompat
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.AccountActionBinding
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.mma.json.ManageMyAdAdvert
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker

/**
 * Displays the content for the car alerts section.
 * <p>
 * Also displays "loading" state for this section when adverts are loading
 * </p>
 */
open class ActionAccountFragment: AccountSectionFragment() {
    /**
     * Restored from saved state with a default of true; nothing in this class reads it.
     */
    private var accountActionShown = false
    private val actionKeyStateKey = "accountActionKey"
    private val shouldRequestProfileKey = "keyShouldRequestProfile"
    private val viewModelKey = "keyViewModel"
    private val refreshingKey = "keyRefreshing"
    /**
     * True on first creation so the profile is requested once. After a restore it is false unless
     * it was saved as true.
     */
    private var shouldRequestProfile = true

    @VisibleForTesting
    lateinit var binding : AccountActionBinding

    /**
     * Sets up the action section
     */
    private fun updateActionView() {

        accountViewModel?.let { accountViewModel ->

            val safeMyCarList: ArrayList<MyCar>? = accountViewModel.myCarList
            val safeAdverts: ArrayList<ManageMyAdAdvert>? = accountViewModel.adverts

            // Stays in the syncing state when either list is still null or no Action matches.
            showSyncing()

            if (safeAdverts != null && safeMyCarList != null) {
                // The declaration order of Action sets the priority. The first action whose
                // shouldShow returns non-null is shown, and the loop stops there.
                for (action in Action.values()) {

                    val accountAction: AccountAction? = action.shouldShow(
                        accountViewModel,
                        resources,
                        application?.applicationPreferences
                    )

                    if (accountAction != null) {
                        showAction(action, accountAction)
                        return
                    }
                }
            }
        }

    }

    /**
     * Loads the user's profile data
     */
    private fun requestUserProfile() {
        fireEvent(SystemEvent.REQUEST_USER_PROFILE)
        // Cleared so that onViewCreated does not request the profile again after the fragment is
        // recreated.
        shouldRequestProfile = false
    }

    internal fun showAction(action: Action, accountAction: AccountAction) {
        setCarAlertsTitle(accountAction.formattedTitle)
        setSubtitleText(accountAction.formattedSubtitle)
        setButtonText(action.buttonText)
        // The click runs the AccountAction captured here, not one chosen at click time.
        setButtonAction {
            onActionClick(accountAction, this)
        }
        // set button state to enabled state
        updateButtonState(false)
    }

    /**
     * Clears the title and button and disables the button, so no stale action can be tapped while
     * data loads.
     */
    internal fun showSyncing() {

        setCarAlertsTitle("")
        setSubtitleText("Syncing...")
        setButtonText("")
        setButtonAction(null)

        // set button state to disabled state
        updateButtonState(true)
    }

    /**
     * Enables or disables the car alerts button
     * Modifies the car section button action state
     */
    private fun updateButtonState(isDisabled: Boolean) {
        binding.carAlertsButton.isEnabled = !isDisabled

        // The enabled flag and the background are set together so the button's look matches its
        // state.
        binding.carAlertsButton.background = when(isDisabled){
            true -> ResourcesCompat.getDrawable(resources, R.drawable.disabled_grey_pill_button,
                null)
            false -> ResourcesCompat.getDrawable(resources,
                R.drawable.at_button_secondary_selector, null)
        }
    }

    /**
     * Set up the UI when a car add flow should be shown
     */
    internal fun showValueCarPrompt() {
        setCarAlertsTitle("What's it worth?")
        setSubtitleText("Find out the value of your car")
        setButtonText("Value your car")
        setButtonAction { onValueCarClick(this) }
        // set button state to enabled state
        updateButtonState(false)
    }

    private fun setCarAlertsTitle(title: String) {
        binding.carAlertsTitle.visibility = View.VISIBLE
        binding.carAlertsTitle.text = title
    }

    /**
     * Sets the UI state depending on login state, rendering the correct text to sign in and sign out
     *
     * Clears the view model if the user has chose to sign out from the system
     *
     * @param signedIn user is logged in to the system
     */
    private fun handleSignInState(signedIn: Boolean) {

        // A signed-in call does nothing here. Sign-out clears the whole view model, but only if
        // one exists.
        if (!signedIn) {

            accountViewModel?.let { model ->

                model.signOut()
                showValueCarPrompt()
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AccountActionBinding.inflate(inflater, container, false)

        if (savedInstanceState != null) {
            accountActionShown = savedInstanceState.getBoolean(actionKeyStateKey, true)
            // A missing key gives false, so a restored fragment requests the profile only if the
            // flag was saved as true.
            shouldRequestProfile = savedInstanceState.getBoolean(shouldRequestProfileKey, false)
        }

        return binding.root
    }

    override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {
        when (event) {
            SystemEvent.SIGN_IN_COMPLETED -> {
                // handleSignInState(true) changes nothing. The syncing state holds until
                // ACCOUNT_DATA_RETRIEVED calls updateActionView.
                handleSignInState(true)
                showSyncing()
                requestUserProfile()
            }
            SystemEvent.SIGN_OUT_COMPLETE -> {
                handleSignInState(false)
            }
            SystemEvent.ACCOUNT_DATA_RETRIEVED -> {
                updateActionView()
            }
            SystemEvent.PERFORM_SIGN_OUT_FROM_ACCOUNT -> {
                LinkTracker.trackSignOutPromptFromAccount(eventBus, true)
            }
            SystemEvent.SIGN_OUT_FROM_ACCOUNT_CANCEL -> {
                LinkTracker.trackSignOutPromptFromAccount(eventBus, false)
            }
            else -> {}
        }
    }

    /** A sign-out while this screen was away (the account deleted from About) was not heard: handle it now. */
    override fun doResume() {
        if (!userIsLoggedIn()) handleSignInState(false)
    }

    override fun getEventsToListenFor(): MutableList<SystemEvent> = mutableListOf(
        SystemEvent.SIGN_IN_COMPLETED,
        SystemEvent.SIGN_OUT_COMPLETE,
        SystemEvent.ACCOUNT_DATA_RETRIEVED,
        SystemEvent.PERFORM_SIGN_OUT_FROM_ACCOUNT,
        SystemEvent.SIGN_OUT_FROM_ACCOUNT_CANCEL,
    )

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(viewModelKey, accountViewModel)
        outState.putBoolean(shouldRequestProfileKey, shouldRequestProfile)
        // Stores the same value as shouldRequestProfileKey.
        outState.putBoolean(refreshingKey, shouldRequestProfile)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        val loggedIn = userIsLoggedIn()

        if (loggedIn) {
            // The profile is requested at most once per flag. updateActionView shows syncing until
            // both lists are loaded.
            if (shouldRequestProfile) {
                requestUserProfile()
            }
            updateActionView()
        }

        // When signed out, this clears the view model and shows the value-your-car prompt.
        handleSignInState(loggedIn)
    }

    override fun setSubtitleText(subTitle: String?) {
        binding.carAlertsSubtitle.text = subTitle
    }

    fun setButtonAction(clickListener: View.OnClickListener?) {
        binding.carAlertsButton.setOnClickListener(clickListener)
    }

    fun setButtonText(text: String?) {
        binding.carAlertsButton.text = text
    }

    companion object {
        /**
         * The fragment is passed in explicitly because companion functions have no fragment
         * instance.
         */
        private fun onActionClick(accountAction: AccountAction, fragment: ActionAccountFragment) {
            accountAction.execute(fragment.eventBus)
        }

        private fun onValueCarClick(fragment: ActionAccountFragment) {

            val myVehicle = fragment.application?.applicationPreferences?.myVehicle

            // A null vehicle means the user has not added a car yet, so the add flow opens instead
            // of sign-in.
            if (myVehicle == null) {

                /*
                    If a user hasn't already added their car to the My Car feature then we want to
                    take them to the My Car Add flow
                 */
                fragment.fireEvent(SystemEvent.OPEN_ADD_MY_CAR)
            } else {

                /*
                    The user has already added their car to the My Car feature
                 */
                fragment.fireEvent(SystemEvent.SIGN_IN_VIA_MY_CAR_CTA)
            }
        }

    }

}
