/*
 * Reads sign-in options from the uri, packs them into event parameters and fires the composable
 * sign-in system event on the bus. The success action travels as the composable data, alongside
 * the registration context, the soft-challenge flag and a two-factor action.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.androidconsumersearch.abtesting.ActiveABTest
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationContext
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth.TwoFactorAction
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.composable.domain.ComposableAction
import uk.co.zalbezo.composable.uri.ParamBundle

internal class SignInAction(
    private val uri: String,
    private val eventBus: EventBus,
    private val abTestManager: ABTestManager
) : ComposableAction() {

    override fun execute() {
        val bundle = ParamBundle.fromUri(uri)
        val registrationJourney = bundle.first("registrationJourney").orEmpty()
        // Only exactly "true" or "false" parse; anything else, such as "TRUE" or "1", or a missing
        // value, becomes false.
        val isSoftChallenge = bundle.first("isSoftChallenge")?.toBooleanStrictOrNull() ?: false
        val onSuccessAction = bundle.first("onSuccessAction").orEmpty()
        val twoFactorRequirement = bundle.first("twoFactorRequirement").orEmpty()

        // A missing journey gives an empty context value.
        val registrationContext = object : RegistrationContext {
            override val registrationContextValue: String = registrationJourney
        }

        val params = EventBus.createEventParam(EventKey.COMPOSABLE_DATA, onSuccessAction)!!.apply {
            put(EventKey.REGISTRATION_CONTEXT, registrationContext)
            put(EventKey.IS_SIGN_IN_SOFT_CHALLENGE, isSoftChallenge)

            // The two-factor requirement is honoured only while the phase-two test is enabled.
            // With the test enabled, an unrecognised or missing requirement falls back to NONE, as
            // does a disabled test.
            val twoFactorAction = when {
                abTestManager.isTestEnabled(ActiveABTest.TWO_FACTOR_AUTHENTICATION_PHASE_TWO) ->
                    TwoFactorAction.valueOfOrNull(twoFactorRequirement) ?: TwoFactorAction.NONE

                else -> TwoFactorAction.NONE
            }
            put(EventKey.TWO_FACTOR_ACTION, twoFactorAction)
        }

        eventBus.activateSystemEvent(SystemEvent.COMPOSABLE_SIGN_IN_ACTION, params)
    }
}
