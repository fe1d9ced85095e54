/*
 * Checks the small rules that sign-in, registration and two-factor rest on, each through one
 * direct call with no server behind it. The calls cover the intent the sign-in contract builds,
 * the code it turns an activity result into, the shape of an e-mail address, the new-password
 * rules and the two-factor code messages. Robolectric supplies a bare Application, which gives the
 * contract a real context to build its intent against.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth

import android.app.Activity
import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney
import uk.co.zalbezo.androidconsumersearch.feature.auth.data.Email
import uk.co.zalbezo.androidconsumersearch.feature.auth.domain.PasswordValidator
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.SignInActivityContract
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.signin.PostSignInHandler
import uk.co.zalbezo.multiplatform.validation.ValidationImpl

/** The rules sign-in, registration and two-factor rest on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthRulesTest {

    @Test
    fun signInOpensTheSignInActivityWithTheEventParametersAsExtras() {
        // createIntent turns each map entry into an extra named after the key's enum name, so the
        // asserts below read the extras back through EventKey.name; a serializable value (the
        // journey) and a boolean are both covered.
        val intent = SignInActivityContract().createIntent(
            RuntimeEnvironment.getApplication(),
            mapOf(EventKey.REGISTRATION_CONTEXT to RegistrationJourney.SAVE_ADVERT, EventKey.IS_SIGN_IN_SOFT_CHALLENGE to true),
        )
        // The target is matched by its full class name as a string, so moving or renaming
        // SignInActivity makes this fail.
        assertEquals("uk.co.zalbezo.androidconsumersearch.ui.activity.SignInActivity", intent.component?.className)
        assertEquals(RegistrationJourney.SAVE_ADVERT, intent.getSerializableExtra(EventKey.REGISTRATION_CONTEXT.name))
        assertTrue(intent.getBooleanExtra(EventKey.IS_SIGN_IN_SOFT_CHALLENGE.name, false))
    }

    @Test
    fun onlyACompletedSignInReturns666AndEverythingElse777() {
        val contract = SignInActivityContract()
        // parseResult is given a null intent each time, so only the result code decides the
        // answer: the sign-in-complete code gives 666, and both a cancel and a plain RESULT_OK
        // give 777, so a caller can't read RESULT_OK as a finished sign-in.
        assertEquals(666, contract.parseResult(PostSignInHandler.SIGN_IN_COMPLETE, null))
        assertEquals(777, contract.parseResult(Activity.RESULT_CANCELED, null))
        assertEquals(777, contract.parseResult(Activity.RESULT_OK, null))
    }

    @Test
    fun anEmailAddressMustBeWellFormed() {
        // The refused inputs are an empty string, one with nothing after the @, and one with a
        // space where the @ should be.
        assertTrue(Email("driver@example.com").isValid())
        assertFalse(Email("").isValid())
        assertFalse(Email("driver@").isValid())
        assertFalse(Email("driver example.com").isValid())
    }

    @Test
    fun aNewPasswordMustPassAllFiveRules() {
        val validator = PasswordValidator()
        assertTrue(validator.validate("Passw0rd!").isValid)
        // validate reports the outcome of every rule, even for an empty password, which fails;
        // each refused password below differs from "Passw0rd!" in one way: it is shorter, or has
        // no capital, or no small letter, or no digit, or no symbol.
        assertEquals(5, validator.validate("").rules.size)
        assertFalse(validator.validate("").isValid)
        assertFalse(validator.validate("Pw0rd!").isValid)
        assertFalse(validator.validate("password0!").isValid)
        assertFalse(validator.validate("PASSWORD0!").isValid)
        assertFalse(validator.validate("Password!!").isValid)
        assertFalse(validator.validate("Passw0rd12").isValid)
    }

    @Test
    fun aTwoFactorCodeIsSixDigits() {
        val validation = ValidationImpl()
        // The check returns null when the code is accepted and a message otherwise; empty,
        // too-short and non-digit codes each get a message of their own.
        assertNull(validation.twoFactorAuthenticationCodeIsValid("123456"))
        assertEquals("Please enter your code.", validation.twoFactorAuthenticationCodeIsValid(""))
        assertEquals("Code must be six digits long.", validation.twoFactorAuthenticationCodeIsValid("123"))
        assertEquals("Code must contain only numbers and be six digits long.", validation.twoFactorAuthenticationCodeIsValid("12a456"))
    }
}
