/*
 * Maps a sign-in–gating system event to the prompt shown above the sign-in screen, with one fixed
 * message for each of seven events. Any other event yields null, so a caller can treat null as
 * "show no prompt" or as "this event needs no sign-in message".
 */
package uk.co.zalbezo.androidconsumersearch.ui.signin

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent

object SignInPromptHelper {

    @JvmStatic
    fun getMessageForEvent(targetEvent: SystemEvent): String? {
        return when (targetEvent) {
            SystemEvent.COMPOSABLE_SIGN_IN_ACTION -> "You need to sign in or register to continue."
            SystemEvent.LAUNCH_FPA_COMPARE -> "You need to sign in or register to compare this vehicle with your saved vehicles."
            SystemEvent.LAUNCH_MY_CAR_PROFILE_ACTIVITY_FROM_PART_EX -> "Sign in or register to create a profile for this car and set up My Car alerts."
            SystemEvent.SIGN_IN_VIA_MY_CAR_CTA -> "You need to sign in to add more cars, set reminder dates or customise your car profile."
            SystemEvent.REQUEST_ADD_MY_CAR -> "You need to sign in or register to see the valuation of your car."
            SystemEvent.REQUEST_SAVE_ADVERT -> "You need to sign in or register to save a vehicle."
            SystemEvent.START_SAVE_NEW_SEARCH -> "You need to sign in or register to save a search."
            else -> null
        }
    }
}
